/*
 * Returned by AppComponent.createSensorComponent; accepts its imported activity, returns nothing.
 */
package app

import com.welvatec.elviepump.ui.brinorex.NordicFirmwareActivity

interface NordicFirmwareInjector {
    fun injectNordicFirmware(activity: NordicFirmwareActivity)
}
