package history

import app.history.model.HistoryItem
import io.reactivex.Single
import app.sessions.SessionsRepository

internal class SessionHistorySource(
    private val sessionsRepository: SessionsRepository
) : HistoryLoader {

    override fun loadHistoryDayItems(
        limit: Int,
        cursor: Long,
        expandedIds: Set<Long>,
        listener: OnLastItemListener?
    ): Single<List<HistoryItem>> {

        // limit and listener are unused; this asks for every day row of user 1 since the cursor.
        return historyFlow(
            historyDays = sessionsRepository.observePumpSessionsSince(
                type = 1,
                sinceInSeconds = cursor
            ),
            sessionsRepository = sessionsRepository,
            expandedElements = expandedIds
        )
    }
}
