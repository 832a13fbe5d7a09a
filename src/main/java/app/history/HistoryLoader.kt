/*
 * Turns stored user sessions into the list shown for history and a flag that says whether any real
 * sessions exist. A change in the observed session count restarts the stream. After that, each
 * update tick, or each new history snapshot, re-emits the list with a load-more row and a
 * no-sessions placeholder added.
 */
package app.history

import app.history.model.HistoryItem
import app.pump.ui.HistoryItemType
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository
import history.HistorySource
import history.UserSessions
import io.reactivex.Observable
import session.model.HistoryItemsList
import settings.providers.PreferenceBooleanProvider

class HistoryLoader(
    private val expandableDataSource: HistorySource,
    private val sessionsRepository: SessionsRepository,
    private val schedulersProvider: ConnectionStreams,
    private val isUserLoggedIn: PreferenceBooleanProvider,
) : (Observable<Unit>) -> Observable<Pair<HistoryItemsList, Boolean>> {

    override fun invoke(update: Observable<Unit>): Observable<Pair<HistoryItemsList, Boolean>> {
        return sessionsRepository.observeUserSessionsByCount()
            .distinctUntilChanged()
            .switchMap { createHistoryStream(update) }
    }

    private fun createHistoryStream(update: Observable<Unit>): Observable<Pair<HistoryItemsList, Boolean>> =
        Observable.combineLatest(
            update,
            getExpandableItems()
        ) { _, data -> data }
            .observeOn(schedulersProvider.connectedStream)
            .map { historyDataState ->
                HistoryItemsList(
                    list = addNoSessionsItem(appendLoadMore(historyDataState.historyData, historyDataState), historyDataState),
                ) to historyDataState.historyData.isEmpty()
            }

    private fun getExpandableItems(): Observable<UserSessions> = expandableDataSource.observeHistory()

    private fun <T> List<T>.insertItemAt(index: Int, item: T): List<T> {
        // The item is inserted into a copy, so the caller's list is not changed.
        return toMutableList().apply {
            add(index, item)
        }
    }

    private fun appendLoadMore(history: List<HistoryItem>, state: UserSessions): List<HistoryItem> {
        var updatedHistory = history

        // LOAD_MORE is appended only to a non-empty list. For example, [a, b] with more data
        // becomes [a, b, LOAD_MORE].
        if (state.moreDataToLoad && updatedHistory.isNotEmpty()) {
            updatedHistory = updatedHistory + listOf(HistoryItem.TypeOnly(HistoryItemType.LOAD_MORE))
        }

        return updatedHistory
    }

    private fun addNoSessionsItem(history: List<HistoryItem>, state: UserSessions): List<HistoryItem> {
        var updatedHistory = history

        // Login state is read at each emission, not observed. A logged-out user with [a, b] gets
        // [NO_SESSIONS_LOGGED_OUT, a, b] even though sessions exist.
        if (!isUserLoggedIn()) {
            updatedHistory = updatedHistory.insertItemAt(0, HistoryItem.TypeOnly(HistoryItemType.NO_SESSIONS_LOGGED_OUT))
        } else if(state.historyData.isEmpty()) {
            updatedHistory = updatedHistory.insertItemAt(0, HistoryItem.TypeOnly(HistoryItemType.NO_SESSIONS_LOGGED_IN))
        }
        return updatedHistory
    }
}
