/*
 * Wires the firmware upgrade screen. PumpFirmwareUpgrader is assembled from the pump API, four
 * firmwareupgrade2 collaborators, the firmware scheduler and a MacAddress read from the intent
 * that launched PumaFirmwareActivity. Navigator is bound to an ActivityNavigator on that same
 * activity. No provider is scoped, so each request builds fresh objects.
 */
package app.di

import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.ui.firmwarepuma.PumaFirmwareActivity
import app.firmware2.FirmwareScheduler
import app.navigation.ActivityNavigator
import app.navigation.Navigator
import dagger.Module
import dagger.Provides
import firmware.PumpFirmwareUpgrader
import app.pump2.PumpApi

@Module
class FirmwareActivityModule(private val activity: PumaFirmwareActivity) {

    @Provides
    fun provideFirmwareUpdater(
        pumpBluetoothManager: PumpApi,
        pumpToUpdateUseCase: firmwareupgrade2.PumpConnector,
        firmwareModeUseCase: firmwareupgrade2.UpgradableIxriTo,
        jumpUseCase: firmwareupgrade2.JumpFirmwareUpgrader,
        standardUseCase: firmwareupgrade2.FirmwareUpgrader,
        firmwareSync: FirmwareScheduler,
        macAddress: MacAddress
    ): PumpFirmwareUpgrader =
        PumpFirmwareUpgrader(
            pumpBluetoothManager,
            pumpToUpdateUseCase,
            firmwareModeUseCase,
            jumpUseCase,
            standardUseCase,
            firmwareSync,
            macAddress
        )

    /**
     * The activity must be started with a string extra under KEY_FIRMWARE_UPDATE_MAC_ADDRESS. If
     * the extra is absent, the !! throws NullPointerException while the graph is being injected.
     */
    @Provides
    fun provideFirmwareMacAddress(): MacAddress = MacAddress(activity.intent.getStringExtra(KEY_FIRMWARE_UPDATE_MAC_ADDRESS)!!)

    @Provides
    fun provideFirmwareNavigator(): Navigator = ActivityNavigator(activity)

    companion object {
        private const val KEY_FIRMWARE_UPDATE_MAC_ADDRESS = "key_firmware_mac_address"
    }
}
