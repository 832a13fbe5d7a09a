/*
 * Helpers for expiry checks, same-day checks in a given offset, and second/millisecond conversion
 * of epoch times.
 */
package datetime

import java.time.Duration
import java.time.Instant
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

fun isExpired(
    expiry: Long,
    margin: Duration = EXPIRATION_MARGIN
): Boolean {
    // expiry is in epoch seconds and counts as expired two minutes early: an expiry 60 seconds
    // away already returns true.
    return toInstant(expiry).minus(margin).isBefore(Instant.now())
}

fun isSameDateInOffset(timestamp: Long, utcOffset: String): Boolean {
    val calendar = Calendar.getInstance()

    // An ID that TimeZone cannot parse falls back to GMT instead of failing.
    calendar.timeZone = TimeZone.getTimeZone(utcOffset)
    calendar.time = Date(timestamp)
    val year = calendar.get(Calendar.YEAR)
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    // The same calendar and zone are reused for the current time, so both dates are compared in
    // the given offset.
    calendar.time = Date(System.currentTimeMillis())

    return year == calendar.get(Calendar.YEAR) &&
        month == calendar.get(Calendar.MONTH) &&
        day == calendar.get(Calendar.DAY_OF_MONTH)
}

fun toSeconds(timeInMillis: Long): Long = timeInMillis / 1000

fun toMillis(timeInSeconds: Long): Long = timeInSeconds * 1000

fun toInstant(timeInSeconds: Long): Instant = Instant.ofEpochSecond(timeInSeconds)
private val EXPIRATION_MARGIN = Duration.ofMinutes(2)
