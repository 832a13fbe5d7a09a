/*
 * Returned by AppComponent.createSetupComponent; accepts one FirmwareUpdateAlertFragment.
 */
package app

import app.alert.firmware.FirmwareUpdateAlertFragment

interface ChartDataInjector {
    fun injectChartData(fragment: FirmwareUpdateAlertFragment)
}
