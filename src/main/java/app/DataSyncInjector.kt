/*
 * Returned by AppComponent.createFirmwareComponent; accepts one DeleteSessionAlertFragment,
 * returns nothing.
 */
package app

import app.session.alert.DeleteSessionAlertFragment

interface DataSyncInjector {
    fun injectDataSync(fragment: DeleteSessionAlertFragment)
}
