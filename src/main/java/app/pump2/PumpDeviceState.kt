/*
 * Pairing states keyed by slot index; DevicesMap yields NoDevices, SingleDevice or DoubleDevices
 * for zero, one or two mapped slots.
 */
package app.pump2

import com.welvatec.elviepump.data.domain.device.PumpInfo
import pump.connection.PumpDeviceStateBase

/**
 * Represents the state related to the paired devices
 */
sealed class PumpDeviceState : PumpDeviceStateBase {

  object NoDevices : PumpDeviceState()

  data class SingleDevice(val index: Int, val info: PumpInfo) : PumpDeviceState()

  data class DoubleDevices(val first: Pair<Int, PumpInfo>, val second: Pair<Int, PumpInfo>) : PumpDeviceState()
}
