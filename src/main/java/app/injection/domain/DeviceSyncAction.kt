/*
 * Synchronously clears errors on the present puma devices and then resets lima if it is connected.
 * Each step acts on the state read at the moment of the call.
 */
package app.injection.domain

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.pump2.PumpApi
import app.pump2.PumpDeviceState

class DeviceSyncAction(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
) : () -> Unit {

    override fun invoke() {
        syncActiveDevices()
    }

    /**
     * Puma runs before lima; neither step waits on the other's result.
     */
    fun syncActiveDevices() {
        syncPumaActiveDevice()
        syncLimaActiveDevice()
    }

    private fun syncPumaActiveDevice() {
        // Double devices get clearError on both indexes and a single device on its one index; with
        // NoDevices nothing is called.
        when (val deviceState = pumaManager.getDeviceState()) {
            is PumpDeviceState.DoubleDevices -> syncActiveIndexes(deviceState)
            is PumpDeviceState.SingleDevice -> pumaManager.clearError(deviceState.index)
            PumpDeviceState.NoDevices -> {}
        }
    }

    private fun syncActiveIndexes(devices: PumpDeviceState.DoubleDevices) {
        pumaManager.clearError(devices.first.first)
        pumaManager.clearError(devices.second.first)
    }

    private fun syncLimaActiveDevice() {
        // Only a Connected lima is reset; Idle is a no-op.
        when (limaManager.deviceInfo()) {
            PumpState2.Idle -> {}
            is PumpState2.Connected -> limaManager.reset()
        }
    }
}
