package app.injection2

import com.welvatec.elviepump.data.domain.device.PumpInfo
import pump.connection.PumpDeviceStateBase

/**
 * Idle means no device is set; Connected carries its PumpInfo.
 */
sealed class PumpState2 : PumpDeviceStateBase {
    object Idle : PumpState2()
    data class Connected(val info: PumpInfo) : PumpState2()
}
