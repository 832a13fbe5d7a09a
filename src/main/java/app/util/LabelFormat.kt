/*
 * Builds the display label for a history day. CalendarHolder produces the day text from the day's
 * start time, passed through toMillis, and from its UTC offset, and the year is appended after a
 * space only when that label sets shouldShowYear.
 */
package app.util

import app.history.model.HistoryItem
import datetime.CalendarHolder
import datetime.toMillis
import java.util.Locale

internal fun formatLabel(historyDay: HistoryItem.HistoryDay, today: String, locale: Locale): String {
    val electronicFormatData = CalendarHolder.labelFor(
        timestamp = toMillis(historyDay.startDateInSeconds),
        utcOffsetMillis = historyDay.rawOffsetInMillis,
        today = today,
        locale = locale
    )
    return if (electronicFormatData.shouldShowYear) {
        val electronicYear = CalendarHolder.formatYear(toMillis(historyDay.startDateInSeconds))
        String.format("${electronicFormatData.day} $electronicYear")
    } else {
        String.format(electronicFormatData.day)
    }
}
