package history

import app.history.model.HistoryItem
import io.reactivex.Single
import app.sessions.SessionsRepository

internal class SessionHistorySource(
    private val sessionsRepository: SessionsRepository
) : HistoryLoader {

    override fun loadItems(
        page: Int,
        startDate: Long,
        expandedElements: Set<Long>,
        onLastItem: OnLastItemListener?
    ): Single<List<HistoryItem>> {

        // page and onLastItem are unused; this always asks for repository page 1 of the days since
        // startDate.
        return historyFlow(
            historyDays = sessionsRepository.observePumpSessionsSince(
                page = 1,
                startDate = startDate
            ),
            sessionsRepository = sessionsRepository,
            expandedElements = expandedElements
        )
    }
}
