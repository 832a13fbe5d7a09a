/*
 * Builds one loader per load type on a shared sessions repository and returns the matching
 * instance, so repeated calls reuse the same object. It also exposes the repository's live
 * day-page stream.
 */
package history

import app.pump.storage.HistoryDayItem
import app.sessions.SessionsRepository
import io.reactivex.Observable

class HistoryLoaderFactory(private val sessionsRepository: SessionsRepository) {

    enum class LoadType {
        INIT,
        TILL_DAY,
        MORE
    }

    private val initLoader = PagedHistorySource(sessionsRepository)
    private val tillDayLoader = SessionHistorySource(sessionsRepository)
    private val moreLoader = RangeHistorySource(sessionsRepository)


    /**
     * The when covers every LoadType, so a new type needs a branch here.
     */
    fun loaderFor(type: LoadType): HistoryLoader {
        return when (type) {
            LoadType.INIT -> initLoader
            LoadType.TILL_DAY -> tillDayLoader
            LoadType.MORE -> moreLoader
        }
    }

    /**
     * Observes the day page of user 1 with the caller's limit.
     */
    fun observeSessions(limit: Int): Observable<List<HistoryDayItem>> = sessionsRepository
        .observeDistinctSessionPage(type = 1, limit = limit)
}
