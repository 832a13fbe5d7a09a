/*
 * Logs one debug analytics event under the given name, carrying the pump snapshot plus the pump
 * clock and the phone clock as epoch-millisecond strings, so both times are recorded side by side
 * in one event.
 */
package app.bluetooth.util

import analytics.tracking.AnalyticsTracker
import app.analytics.FigmaAnalyticsDebugEvent
import com.welvatec.elviepump.data.domain.device.SolvaVo
import java.time.Instant

fun AnalyticsTracker.logPumpTimeEvent(
    eventName: String,
    solvaVo: SolvaVo,
    currentPumpTime: Instant,
    currentPhoneTime: Instant
) {
    logDebugEvent(
        FigmaAnalyticsDebugEvent(
            name = eventName,
            solvaVo = solvaVo,
            additionalParameters = mapOf(
                "current_pump_time" to currentPumpTime.toEpochMilli().toString(),
                "current_phone_time" to currentPhoneTime.toEpochMilli().toString()
            )
        )
    )
}
