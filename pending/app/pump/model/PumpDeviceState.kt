package app.pump.model

import ble.BleConnection
import com.welvatec.elviepump.data.domain.device.PumpInfo

sealed interface PumpDeviceState : DeviceInfoValue {

    /**
     * Every variant exposes a connection state, so callers can read it without matching on the
     * type.
     */
    val connectionState: BleConnection.ConnectionState

    data class Device(
        val info: PumpInfo,
        override val connectionState: BleConnection.ConnectionState
    ) : PumpDeviceState

    /**
     * This singleton stands for having no device, and its state is always DISCONNECTED.
     */
    object Disconnected : PumpDeviceState {
        override val connectionState: BleConnection.ConnectionState =
            BleConnection.ConnectionState.DISCONNECTED
    }
}
