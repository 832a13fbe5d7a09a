/*
 * Sends one analytics event describing the pump clock after a time read. The checks run in order,
 * so a year-2000 pump time is logged as a reset even if it also counts as drifted, and only a time
 * passing both checks is logged as correct.
 */
package app.inject.settings

import analytics.tracking.AnalyticsTracker
import app.bluetooth.util.logPumpTimeEvent
import com.welvatec.elviepump.data.domain.device.SolvaVo
import datetime.TimeValidity
import java.time.Instant

internal fun AnalyticsTracker.logTimeSyncStatus(timeShifterValidator: TimeValidity, currentPumpTime: Instant, currentPhoneTime: Instant) {
    when {
        timeShifterValidator.isPumpYear2000(currentPumpTime) -> logPumpTimeEvent(
            "time_reset_on_pump", SolvaVo.LIMA, currentPumpTime, currentPhoneTime
        )

        timeShifterValidator.isClockDrifted(currentPumpTime, currentPhoneTime) -> logPumpTimeEvent(
            "time_need_update_on_pump", SolvaVo.LIMA, currentPumpTime, currentPhoneTime
        )

        else -> logPumpTimeEvent(
            "time_on_pump_correct", SolvaVo.LIMA, currentPumpTime, currentPhoneTime
        )
    }
}
