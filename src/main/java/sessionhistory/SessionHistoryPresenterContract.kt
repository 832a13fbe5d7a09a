/*
 * Declares the Observable inputs a session history view exposes to its presenter, such as a user
 * session id, a timestamp and retry events, on a BaseView typed with SessionHistoryState.
 */
package sessionhistory

import ui.screen.BaseView
import io.reactivex.Observable
import session.model.SessionDetailsData

interface SessionHistoryPresenterContract : BaseView<SessionHistoryState> {

    fun observeUserSessionId(): Observable<String>

    fun observeNoSessionsData(): Observable<Boolean>

    fun observeTimestamp(): Observable<Long>

    fun observeVolumeUnitName(): Observable<String>

    fun observeSessionDetailsData(): Observable<SessionDetailsData>

    fun observeRetry(): Observable<Unit>

}
