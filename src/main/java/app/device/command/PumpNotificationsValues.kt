package app.device.command

import packets.BottleStatusPacket
import packets.SessionPacket
import packets.UInt32Response
import packets.UInt8Response
import app.pump.model.PumpStatus

/**
 * Class that encapsulates the values of all Pump notification states.
 *
 * @param  pumpStatus       current pump status.
 * @param  elapsedTime      elapsed time.
 * @param  batteryLevel     battery level.
 * @param  bottleState      bottle state.
 * @param  milkLevelSensor  milk level sensor event.
 */
data class PumpNotificationsValues(
    val pumpStatus: PumpStatus? = null,
    val elapsedTime: UInt32Response? = null,
    val batteryLevel: UInt8Response? = null,
    val bottleState: BottleStatusPacket? = null,
    val milkLevelSensor: SessionPacket? = null,
    val rssi: Int = 0,
    val numberOfSessions: Int = 0
)
