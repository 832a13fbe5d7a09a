/*
 * Gives the current time as epoch milliseconds, epoch seconds or an Instant, shifts epoch-second
 * values by whole weeks, and formats epoch seconds as ISO-8601 text with an offset.
 */
package datetime

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date

class Clock {
    companion object {
        /**
         * Seven days of 86400 seconds.
         */
        private const val ONE_WEEK_AS_SECONDS = 604800L
    }

    /**
     * Uses the system default zone, so the output offset follows the device setting.
     */
    private val isoFormatter =
        DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(ZoneId.systemDefault())

    /**
     * The Int is widened before multiplying, so large week counts do not overflow Int.
     */
    private fun weeksToSeconds(weeks: Int): Long = weeks * ONE_WEEK_AS_SECONDS

    fun currentMillis(): Long = Date().time

    fun currentSeconds(): Long = toSeconds(Date().time)

    fun nowInstant(): Instant = Instant.now()

    fun oneWeekFromNow(): Long = currentSeconds() + ONE_WEEK_AS_SECONDS

    fun subtractWeeks(seconds: Long, weeks: Int): Long =
        seconds - weeksToSeconds(
            weeks
        )

    fun formatEpoch(epochSeconds: Long): String =
        isoFormatter.format(Instant.ofEpochSecond(epochSeconds))
}
