/*
 * Describes a pump device as either a known device with its info and connection state, or as
 * disconnected.
 */
package app.pump.model

import com.polidea.rxandroidble2.RxBleConnection
import com.welvatec.elviepump.data.domain.device.PumpInfo

sealed interface PumpDeviceState : DeviceInfoValue {

    val connectionState: RxBleConnection.RxBleConnectionState

    data class Device(
        val info: PumpInfo,
        override val connectionState: RxBleConnection.RxBleConnectionState
    ) : PumpDeviceState

    /**
     * A singleton whose connection state is always `DISCONNECTED`, for when no pump info is held.
     */
    object Disconnected : PumpDeviceState {
        override val connectionState: RxBleConnection.RxBleConnectionState =
            RxBleConnection.RxBleConnectionState.DISCONNECTED
    }
}
