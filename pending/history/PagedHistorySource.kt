package history

import app.history.model.HistoryItem
import io.reactivex.Single
import app.sessions.SessionsRepository
import app.pump.storage.HistoryDayItem

internal class PagedHistorySource(
    private val sessionsRepository: SessionsRepository
) : HistoryLoader {

    /**
     * startDate is ignored here; paging relies on page alone.
     */
    override fun loadItems(
        page: Int,
        startDate: Long,
        expandedElements: Set<Long>,
        onLastItem: OnLastItemListener?
    ): Single<List<HistoryItem>> {

        // With pageSize 1, each page holds at most one day row, and that row's start date goes to
        // onLastItem.
        val source = sessionsRepository
            .observePumpSessionsPage(
                pageSize = 1,
                page = page
            )
            .doOnNext { historyList ->
                notifyLastItem(
                    historyList = historyList,
                    listener = onLastItem
                )
            }

        return historyFlow(
            historyDays = source,
            sessionsRepository = sessionsRepository,
            expandedElements = expandedElements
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
