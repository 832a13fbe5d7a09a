/*
 * Returned by AppComponent.createHistoryComponent; accepts one FirmwareUpgradeLimaAlertFragment,
 * returns nothing.
 */
package app

import app.alert.firmware.FirmwareUpgradeLimaAlertFragment

interface ProfileInjector {
    fun injectProfileData(fragment: FirmwareUpgradeLimaAlertFragment)
}
