package history

import app.history.model.HistoryItem
import io.reactivex.Single
import app.sessions.SessionsRepository

internal class RangeHistorySource(
    private val sessionsRepository: SessionsRepository
) : HistoryLoader {

    override fun loadItems(
        page: Int,
        startDate: Long,
        expandedElements: Set<Long>,
        onLastItem: OnLastItemListener?
    ): Single<List<HistoryItem>> {

        // page is passed on as endDate, the repository page is always 1, and onLastItem is never
        // called.
        return historyFlow(
            historyDays = sessionsRepository.observePumpSessionsBetween(
                page = 1,
                startDate = startDate,
                endDate = page
            ),
            sessionsRepository = sessionsRepository,
            expandedElements = expandedElements
        )
    }
}
