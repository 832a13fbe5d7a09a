/*
 * Returned by AppComponent.createRestComponent; takes AlertTimerFragment, unlike AppComponent's
 * same-named method.
 */
package app

import app.alert.ui.AlertTimerFragment

interface SettingsEventInjector {
    fun injectSettingsEvent(fragment: AlertTimerFragment)
}
