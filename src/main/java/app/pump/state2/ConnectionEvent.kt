package app.pump.state2

import com.welvatec.elviepump.data.domain.device.PumpInfo

/**
 * Requests handed from the connection service to its processor: an auto connection with the
 * number of pumps to look for, a manual connection, a connection to one known pump, and the switch
 * of the session sync.
 */
sealed interface ConnectionEvent {
    data class DeviceCount(val count: Int) : ConnectionEvent
    object ManualConnect : ConnectionEvent
    data class MacConnect(val pumpInfo: PumpInfo) : ConnectionEvent
    data class SyncActive(val active: Boolean) : ConnectionEvent
}
