/*
 * Returned by AppComponent.createStorageComponent; accepts one FirmwareUpdateJumpAlertFragment,
 * returns nothing.
 */
package app

import app.alert.firmware.FirmwareUpdateJumpAlertFragment

interface InsightDataInjector {
    fun injectInsightData(fragment: FirmwareUpdateJumpAlertFragment)
}
