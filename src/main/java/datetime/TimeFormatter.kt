/*
 * Formats a LocalDateTime as a clock time in 12- or 24-hour style, lowercased for the locale.
 */
package datetime

import android.content.Context
import android.text.format.DateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class TimeFormatter(
    private val context: Context
) {

    /**
     * When is24HourFormat is omitted, the device setting is read through the context on each call.
     */
    fun formatTime(
        locale: Locale,
        localDateTime: LocalDateTime,
        is24HourFormat: Boolean = DateFormat.is24HourFormat(context)
    ): String {
        val timeFormatter = if (is24HourFormat) {
            DateTimeFormatter.ofPattern(TIME_24_HOUR_FORMAT, locale)
        } else {
            DateTimeFormatter.ofPattern(TIME_AM_PM_FORMAT, locale)
        }
        // Lowercasing changes the AM/PM marker, so h:mma gives 9:05pm rather than 9:05PM in
        // English.
        return timeFormatter.format(localDateTime).lowercase(locale)
    }

    companion object {
        private const val TIME_24_HOUR_FORMAT = "HH:mm"
        private const val TIME_AM_PM_FORMAT = "h:mma"
    }
}
