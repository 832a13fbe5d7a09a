/*
 * Extension helpers that prepare a DomainUserSession for display: duration fields are rounded from
 * seconds to minutes, and the start time becomes either the localized "today" text, a day name, or
 * a time of day that follows the device's 24-hour setting.
 */
package datetime

import android.content.Context
import android.text.format.DateFormat
import domain.DomainUserSession
import localization.Localization
import java.util.Date
import kotlin.math.roundToInt
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The fields are read as seconds and written back as minutes, e.g. 90 becomes 2 because 1.5 rounds
 * up.
 */
fun DomainUserSession.roundToMinutes() = copy(
    durationLeft = durationLeft.toDuration(DurationUnit.SECONDS).toDouble(DurationUnit.MINUTES).roundToInt(),
    durationRight = durationRight.toDuration(DurationUnit.SECONDS).toDouble(DurationUnit.MINUTES).roundToInt()
)

fun DomainUserSession.formatRelativeDate(localization: Localization): String =
    Date(toMillis(startedAtInSeconds)).let {
        // Zero days apart gives the "generic.today" text; any other count falls back to a day
        // name.
        when (calendarDaysBetween(it.time, rawOffsetInMillis.toLong())) {
            0 -> localization.localize("generic.today")
            else ->
                DateFormatter.formatDayName(
                    it.time,
                    rawOffsetInMillis,
                    localization.language().locale
                )
        }
    }

/**
 * Both instants are shifted by the same offset and cut into whole day numbers, e.g. offset 0,
 * start yesterday 23:00 and now 01:00 give 1, not 0.
 */
private fun calendarDaysBetween(startMillis: Long, offsetMillis: Long): Int {
    val millisPerDay = 24L * 60 * 60 * 1000
    val today = (System.currentTimeMillis() + offsetMillis) / millisPerDay
    val startDay = (startMillis + offsetMillis) / millisPerDay
    return (today - startDay).toInt()
}

fun DomainUserSession.formatTime(context: Context, localization: Localization): String =
    DateFormatter.formatTimeOfDay(
        startedAtInSeconds,
        rawOffsetInMillis,
        DateFormat.is24HourFormat(context),
        localization.language().locale
    )
