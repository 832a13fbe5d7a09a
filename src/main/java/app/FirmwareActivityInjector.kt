/*
 * Returned by AppComponent.createFirmwareUpdateComponent; accepts its imported activity, returns
 * nothing.
 */
package app

import com.welvatec.elviepump.ui.firmwarepuma.PumaFirmwareActivity

interface FirmwareActivityInjector {
    fun injectFirmwareActivity(activity: PumaFirmwareActivity)
}
