/*
 * Converts epoch seconds to a date-time in the system default zone, and gives that zone's current
 * offset in milliseconds, e.g. UTC+2 gives 7200000.
 */
package datetime

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

class EpochTimes {
    companion object {
    }

    fun fromEpochSeconds(seconds: Long): ZonedDateTime = ZonedDateTime.of(
        LocalDateTime.ofInstant(Instant.ofEpochMilli(seconds * 1000), ZoneId.systemDefault()),
        ZoneId.systemDefault()
    )

    fun currentOffsetMillis(): Int = ZonedDateTime.now().offset.totalSeconds * 1000
}
