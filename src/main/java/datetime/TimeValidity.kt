/*
 * Checks an Instant's UTC year against 2000 or 1970, and reports when two clocks differ by more
 * than a fixed tolerance.
 */
package datetime

import java.time.Duration
import java.time.Instant
import java.time.ZoneOffset

class TimeValidity {
    companion object {
        /**
         * One minute of tolerance.
         */
        private val maxDrift = Duration.ofMillis(60000)
    }

    /**
     * The year is taken in UTC, so a local time just after midnight east of UTC can still count as
     * the earlier year.
     */
    fun isYear2000(instant: Instant): Boolean =
        instant.atOffset(ZoneOffset.UTC).year == 2000

    fun isYear1970(instant: Instant): Boolean =
        instant.atOffset(ZoneOffset.UTC).year == 1970

    fun isPumpYear2000(instant: Instant): Boolean =
        instant.atOffset(ZoneOffset.UTC).year == 2000

    fun isPumpYear1970(instant: Instant): Boolean =
        instant.atOffset(ZoneOffset.UTC).year == 1970

    fun isClockDrifted(currentPumpTime: Instant, currentPhoneTime: Instant): Boolean {
        // abs makes the order irrelevant; a difference of exactly 60 s is not counted as drift.
        val drift = Duration.between(currentPumpTime, currentPhoneTime).abs()
        return drift > maxDrift
    }
}
