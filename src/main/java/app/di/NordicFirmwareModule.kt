/*
 * Gives the firmware activity its navigator and the PumpInfo parcelable passed in its launching
 * Intent.
 */
package app.di

import app.navigation.ActivityNavigator
import app.navigation.Navigator
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.ui.brinorex.NordicFirmwareActivity

class NordicFirmwareModule(private val activity: NordicFirmwareActivity) {

    /**
     * Throws IllegalArgumentException when the key_pump_info extra is absent, so callers never
     * receive null.
     */
    fun getPumpInfo() = activity.intent.getParcelableExtra<PumpInfo>("key_pump_info")
        ?: throw IllegalArgumentException("No pump info provided in Intent")

    fun provideNavigator(): Navigator = ActivityNavigator(activity)

    companion object
}
