package history

import app.history.model.HistoryItem
import io.reactivex.Single
import app.sessions.SessionsRepository

internal class RangeHistorySource(
    private val sessionsRepository: SessionsRepository
) : HistoryLoader {

    override fun loadHistoryDayItems(
        limit: Int,
        cursor: Long,
        expandedIds: Set<Long>,
        listener: OnLastItemListener?
    ): Single<List<HistoryItem>> {

        // The next limit day rows of user 1 older than the cursor day; the listener is never
        // called.
        return historyFlow(
            historyDays = sessionsRepository.observePumpSessionsBetween(
                type = 1,
                fromInSeconds = cursor,
                limit = limit
            ),
            sessionsRepository = sessionsRepository,
            expandedElements = expandedIds
        )
    }
}
