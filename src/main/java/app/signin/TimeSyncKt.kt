/*
 * Logs one analytics event that describes how the pump clock compares with the phone clock, and
 * tags every event with the PUMA device type.
 */
package app.signin

import analytics.tracking.AnalyticsTracker
import app.bluetooth.util.logPumpTimeEvent
import com.welvatec.elviepump.data.domain.device.SolvaVo
import datetime.TimeValidity
import java.time.Instant

fun AnalyticsTracker.logTimeSyncState(
    timeShifterValidator: TimeValidity,
    currentPumpTime: Instant,
    currentPhoneTime: Instant
) {
    // The checks run in order, so the 1970 check wins when both would match, and the correct-time
    // event is logged only when neither check matches.
    when {
        timeShifterValidator.isPumpYear1970(currentPumpTime) ->
            logPumpTimeEvent(
                "time_reset_on_pump", SolvaVo.PUMA,
                currentPumpTime, currentPhoneTime
            )
        timeShifterValidator.isClockDrifted(currentPumpTime, currentPhoneTime) ->
            logPumpTimeEvent(
                "time_need_update_on_pump", SolvaVo.PUMA,
                currentPumpTime, currentPhoneTime
            )
        else ->
            logPumpTimeEvent(
                "time_on_pump_correct", SolvaVo.PUMA,
                currentPumpTime, currentPhoneTime
            )
    }
}
