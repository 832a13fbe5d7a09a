package history

import app.history.model.HistoryItem
import io.reactivex.Single
import app.sessions.SessionsRepository
import app.pump.storage.HistoryDayItem

internal class PagedHistorySource(
    private val sessionsRepository: SessionsRepository
) : HistoryLoader {

    /**
     * cursor is ignored here; the first page always starts from the newest day.
     */
    override fun loadHistoryDayItems(
        limit: Int,
        cursor: Long,
        expandedIds: Set<Long>,
        listener: OnLastItemListener?
    ): Single<List<HistoryItem>> {

        // The newest day rows of user 1, up to limit; the first row's start date goes to the
        // listener.
        val source = sessionsRepository
            .observePumpSessionsPage(
                type = 1,
                limit = limit
            )
            .doOnNext { historyList ->
                notifyLastItem(
                    historyList = historyList,
                    listener = listener
                )
            }

        return historyFlow(
            historyDays = source,
            sessionsRepository = sessionsRepository,
            expandedElements = expandedIds
        )
    }

    private fun notifyLastItem(
        historyList: List<HistoryDayItem>,
        listener: OnLastItemListener?
    ) {

        // Nothing is reported for an empty page or a missing listener.
        if (historyList.isNotEmpty() && listener != null) {
            listener.onLastItemId(historyList.first().startDateInSeconds)
        }
    }
}
