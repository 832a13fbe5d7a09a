/*
 * Reads the start date of the last entry in a history list.
 */
package history

import app.history.model.HistoryItem

object HistoryUtils {

    fun lastDayIdOr(list: List<HistoryItem>, default: Long): Long {
        return when {
            // An empty list, or one that ends in a non-day item, gives default.
            list.isEmpty() -> default
            list.last() is HistoryItem.HistoryDay -> {
                (list.last() as HistoryItem.HistoryDay).startDateInSeconds
            }
            else -> default
        }
    }
}
