/*
 * Chooses a day label for a millisecond timestamp. Outside the current Monday-based week it gives
 * day and month, the current day gets the given today text, the six days before get weekday names,
 * and anything else gets an empty label.
 */
package datetime

import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarHolder {

    companion object DayLabeler {

        /**
         * Shared by every labelFor call; isSameWeek overwrites its first day of week and its time
         * on each call.
         */
        private val calendar = Calendar.getInstance()

        fun labelFor(
            timestamp: Long,
            utcOffsetMillis: Int,
            today: String,
            locale: Locale,
            now: Date = Date()
        ): DayDate {
            val date = Date(timestamp)
            val shouldShowYear = !date.isSameWeek(now, calendar)
            // daysBetween counts whole 24-hour spans, so a timestamp 23 hours ago gives 0 and gets
            // today's text; later days in the same week give positive counts and an empty label.
            return when {
                shouldShowYear -> DayDate(DateFormatter.formatDayOfMonth(date.time, utcOffsetMillis, locale), true)
                else -> when (date.daysBetween(now)) {
                    0 -> DayDate(today, false)
                    in -DAYS_WITH_NAMES..-1 -> {
                        val millis = date.time
                        DayDate(DateFormatter.formatDayName(millis, utcOffsetMillis, locale), false)
                    }

                    else -> DayDate("", false)
                }
            }
        }


        fun formatYear(timestamp: Long): String {
            val calendar = Calendar.getInstance()
            calendar.time = Date(timestamp)
            return calendar.get(Calendar.YEAR).toString()
        }

        private const val DAYS_WITH_NAMES = 6
    }
}
