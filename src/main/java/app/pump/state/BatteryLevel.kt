/*
 * Builds the shown battery level and low flag from a pump status and raw reading, using a low
 * threshold that depends on the SolvaVo.
 */
package app.pump.state

import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.PumpStatus
import domain.isActive

data class BatteryLevel(
    val value: Int,
    val low: Boolean,
) {

    companion object {
        fun fromPumpStatus(
            pumpStatus: PumpStatus,
            battery: domain.BatteryLevel,
            solvaVo: SolvaVo,
        ): BatteryLevel {
            val active = pumpStatus.isActive()
            // An inactive pump shows 0, which is at or below both thresholds, so low is then true.
            val value = if (!active) 0 else battery.level
            // For example, PUMA counts as low at 20 but not at 21, while LIMA's cutoff is 15.
            val low = value <= solvaVo.thresholdFor()
            return BatteryLevel(value, low)
        }

        // Battery level at or below which it counts as low
        private fun SolvaVo.thresholdFor(): Int = when (this) {
            SolvaVo.PUMA -> 20
            SolvaVo.LIMA -> 15
        }
    }
}
