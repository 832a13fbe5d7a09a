/*
 * Date extensions that compare a date with now: a signed day count and a same-week test.
 */
package datetime

import java.time.Duration
import java.util.Calendar
import java.util.Date

fun Date.daysBetween(now: Date = Date()): Int {
    val from = now.toInstant()
    val to = toInstant()
    // The result is positive when this date is after now; toDays truncates toward zero, so 36
    // hours earlier gives -1.
    return Duration.between(from, to).toDays().toInt()
}

fun Date.isSameWeek(now: Date, calendar: Calendar): Boolean {
    calendar.firstDayOfWeek = Calendar.MONDAY
    val dayWeek1 = calendar.also { it.time = this }.get(Calendar.WEEK_OF_YEAR)
    // Week year rather than calendar year, when supported, so two days in a week that spans the
    // new year compare equal.
    val year1 = if (calendar.isWeekDateSupported) calendar.weekYear else calendar.get(Calendar.YEAR)
    val dayWeek2 = calendar.also { it.time = now }.get(Calendar.WEEK_OF_YEAR)
    val year2 = if (calendar.isWeekDateSupported) calendar.weekYear else calendar.get(Calendar.YEAR)

    return dayWeek1 == dayWeek2 && year1 == year2
}
