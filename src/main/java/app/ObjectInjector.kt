/*
 * Returned by AppComponent.createConnectComponent; accepts one PersonalizePumpAlertFragment,
 * returns nothing.
 */
package app

import app.ui.alert.PersonalizePumpAlertFragment

interface ObjectInjector {
    fun injectObject(fragment: PersonalizePumpAlertFragment)
}
