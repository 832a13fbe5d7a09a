/*
 * Declares the ways history can be read, either as a stream of sessions or as loaded lists of
 * items.
 */
package history

import app.history.model.HistoryItem
import io.reactivex.Observable
import io.reactivex.Single

interface HistorySource {

    fun observeHistory(): Observable<UserSessions>
    fun loadHistoryFrom(startDate: Long): Single<List<HistoryItem>>
    fun loadHistory(): Single<List<HistoryItem>>
}
