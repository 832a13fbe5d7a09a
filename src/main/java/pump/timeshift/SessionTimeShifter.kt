/*
 * shiftSession reads a session's pair of times through getTimestamps and decides through
 * isShiftRequired. It moves only those times that pass isShiftable and writes them back through
 * withTimestamps. Both reference times are fixed at construction, so one instance applies the same
 * offset to every session it handles.
 */
package pump.timeshift

import timber.log.Timber
import analytics.tracking.AnalyticsTracker
import android.annotation.SuppressLint
import com.welvatec.elviepump.data.domain.device.SolvaVo
import tracking.logShiftApplied
import tracking.logShiftSkipped
import java.time.Duration
import java.time.Instant

/**
 * SessionTimeShifter handles adjusting timestamps on sessions saved by pumps by the difference
 * between the phone's current time and the time saved on the pump.
 */

abstract class SessionTimeShifter<T>(
    private val phoneTime: Instant,
    private val pumpTime: Instant,
    private val analytics: AnalyticsTracker?
) {
    /**
     * This gap is positive when the phone is ahead of the pump. For example, a pump time of 1,000
     * s and a phone time of 1,500 s give 500 s, which is added to each shiftable timestamp.
     */
    private val duration: Duration = Duration.between(pumpTime, phoneTime)

    abstract val solvaVo: SolvaVo

    protected abstract fun isShiftable(instant: Instant): Boolean

    /**
     * A shift is needed when the pump time is shiftable and at least one of the session timestamps is shiftable.
     */
    private fun shouldShiftTimestamps(timestamps: Pair<Instant, Instant>): Boolean =
        isShiftable(pumpTime) && (isShiftable(timestamps.first) || isShiftable(timestamps.second))

    private fun shiftInstant(timeStamp: Instant): Instant {
        return when {
            // Each end is tested on its own. If a session's start passes isShiftable but its end
            // does not, only the start is moved.
            isShiftable(timeStamp) -> timeStamp.plus(duration)
            else -> timeStamp
        }
    }

    protected abstract fun getTimestamps(session: T): Pair<Instant, Instant>

    protected abstract fun withTimestamps(session: T, newTimestamps: Pair<Instant, Instant>): T

    private fun isShiftRequired(timestamps: Pair<Instant, Instant>): Boolean {
        // A zero or negative gap never shifts, even when the timestamps pass the check, so
        // sessions are only ever moved later in time.
        return duration.seconds > 0L && shouldShiftTimestamps(timestamps)
    }

    @SuppressLint("BinaryOperationInTimber")
    protected fun logShift(
        oldTimestamps: Pair<Instant, Instant>,
        newTimestamps: Pair<Instant, Instant>
    ) {
        val (startDateBefore, endDateBefore) = oldTimestamps
        val (startDateAfter, endDateAfter) = newTimestamps
        // Both reference times are logged as epoch seconds, next to the before and after Instants.
        val currentCalendar = phoneTime.epochSecond
        val cachedCalendar = pumpTime.epochSecond
        Timber.e("Shift time on session where start before: $startDateBefore after: $startDateAfter and end before: $endDateBefore after: $endDateAfter current time: $currentCalendar time saved: $cachedCalendar")
    }

    fun shiftSession(session: T): T {
        val existingTimestamps = getTimestamps(session)
        // The whole decision is made on the timestamps read once here; withTimestamps is only
        // called when a shift happens.
        return if (isShiftRequired(existingTimestamps)) {
            val newTimestamps =
                Pair(shiftInstant(existingTimestamps.first), shiftInstant(existingTimestamps.second))
            logShift(existingTimestamps, newTimestamps)
            // The applied event records the before and after pairs together with both reference
            // times.
            analytics?.let {
                logShiftApplied(
                    analytics = analytics,
                    solvaVo = solvaVo,
                    before = existingTimestamps,
                    after = newTimestamps,
                    current = phoneTime,
                    save = pumpTime
                )
            }
            withTimestamps(session, newTimestamps)
        } else {
            // The skip event reports the gap and the result of the timestamp check separately, so
            // a non-positive gap can be told apart from timestamps that failed the check.
            analytics?.let {
                logShiftSkipped(
                    analytics = analytics,
                    solvaVo = solvaVo,
                    duration = duration,
                    shouldShiftTimeStamps = shouldShiftTimestamps(existingTimestamps),
                    currentTimestamps = existingTimestamps
                )
            }
            // The original session instance is returned as is, not a copy.
            session
        }
    }
}
