/*
 * Two debug events report whether a session's timestamps were shifted. The applied event records
 * the start and end before and after the shift, the current time and the save time. The skipped
 * event records the duration, the shift flag and the unchanged start and end.
 */
package tracking

import analytics.tracking.AnalyticsTracker
import app.analytics.FigmaAnalyticsDebugEvent
import com.welvatec.elviepump.data.domain.device.SolvaVo
import java.time.Duration
import java.time.Instant

/**
 * Debug events for the session time shift: timestamps go out as epoch seconds, one key each.
 */
fun logShiftApplied(
    analytics: AnalyticsTracker,
    solvaVo: SolvaVo,
    before: Pair<Instant, Instant>,
    after: Pair<Instant, Instant>,
    current: Instant,
    save: Instant
) {
    // Pairs are read as (start, end). epochSecond drops the fraction, so an Instant of 100.9
    // seconds is sent as "100".
    analytics.logDebugEvent(
        FigmaAnalyticsDebugEvent(
            name = "DEBUG_SESSION_TIME_SHIFT_APPLIED",
            solvaVo = solvaVo,
            additionalParameters = mapOf(
                "start_before" to before.first.epochSecond.toString(),
                "end_before" to before.second.epochSecond.toString(),
                "start_after" to after.first.epochSecond.toString(),
                "end_after" to after.second.epochSecond.toString(),
                "current_time" to current.epochSecond.toString(),
                "time_saved" to save.epochSecond.toString(),
            )
        )
    )
}

fun logShiftSkipped(
    analytics: AnalyticsTracker,
    solvaVo: SolvaVo,
    duration: Duration,
    shouldShiftTimeStamps: Boolean,
    currentTimestamps: Pair<Instant, Instant>
) {
    // duration.seconds also drops the fraction, so a 90.5-second duration is sent as "90"; the
    // flag goes as "true" or "false".
    analytics.logDebugEvent(
        FigmaAnalyticsDebugEvent(
            name = "DEBUG_SESSION_TIME_SHIFT_SKIPPED",
            solvaVo = solvaVo,
            additionalParameters = mapOf(
                "duration_seconds" to duration.seconds.toString(),
                "should_shift_timestamps" to shouldShiftTimeStamps.toString(),
                "start" to currentTimestamps.first.epochSecond.toString(),
                "end" to currentTimestamps.second.epochSecond.toString(),
            )
        )
    )
}
