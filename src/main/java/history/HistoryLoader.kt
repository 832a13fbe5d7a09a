/*
 * Contract for loading one page of history items as a Single from a cursor, a limit and an
 * expanded-id set.
 */
package history

import app.history.model.HistoryItem
import io.reactivex.Single

interface HistoryLoader {

    fun loadHistoryDayItems(
        limit: Int = 0,
        cursor: Long = 0,
        expandedIds: Set<Long>,
        listener: OnLastItemListener? = null,
    ): Single<List<HistoryItem>>
}
