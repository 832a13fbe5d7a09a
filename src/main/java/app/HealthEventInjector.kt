/*
 * Returned by AppComponent.createPumpComponent; accepts one FirmwareUpgradeAlertFragment, returns
 * nothing.
 */
package app

import app.alert.ui.FirmwareUpgradeAlertFragment

interface HealthEventInjector {
    fun injectHealthEvent(fragment: FirmwareUpgradeAlertFragment)
}
