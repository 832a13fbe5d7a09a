/*
 * Downloads the user's sessions from the cloud page by page and merges each one into local
 * storage. invoke does nothing without an access token. Otherwise it takes a count from the
 * repository as a filter and reads the page count from page 1. It then fetches pages 1 through
 * that count in order, maps every item to a DomainUserSession and passes each to
 * updateLocalSessions. Errors from the page fetches or the local updates are logged and still
 * propagate to the subscriber.
 */
package app.sync

import com.welvatec.elviepump.remote.service.ApiSessionService
import app.mapping.UserSessionMapper
import app.pump.model2.UserSessionsResponse
import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import timber.log.Timber
import datetime.Clock
import datetime.DateFormatter
import domain.DomainUserSession
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Fetches cloud sessions and updates the local sessions list.
 */
class SessionSyncAction(
    private val sessionsRepository: SessionsRepository,
    private val apiSessionService: ApiSessionService,
    private val userSessionDataMapper: UserSessionMapper,
    private val pumpPreferences: PumpPreferences,
    private val timeManager: Clock
) : () -> Completable {

    override fun invoke(): Completable {
        if (pumpPreferences.hasAccessToken().not()) return Completable.complete()

        // Maybe.defer reads the count only at subscription, and the range step reads it again. A
        // -1 from a failed first page is filtered out, and an empty first page yields no value, so
        // either way the chain completes without fetching.
        return Maybe.defer { sessionsRepository.getUserCount().countPages(apiSessionService) }
            .filter { pageCount -> pageCount != -1 }
            .flatMapObservable { pageCount -> apiSessionService.fetchSessionsRange(pageCount, sessionsRepository.getUserCount()) }
            .doOnNext { session -> Timber.tag(TAG_CLOUD_SYNC).d("Downloaded $session") }
            .flatMapCompletable { updateLocalSessions(it) }
            .doOnError { throwable -> Timber.e(throwable, "download error") }
    }

    /**
     * Fetches page 1 only to read meta.lastPage. An empty first page gives no value, and any
     * fetch error becomes -1.
     */
    private fun Int.countPages(service: ApiSessionService): Maybe<Int> {
        return service
            .fetchSessionsPage(filter = this, pageNumber = 1)
            .filter { it.data.isNotEmpty() }
            .map { it.meta.lastPage }
            .onErrorReturnItem(-1)
    }

    /**
     * A filter of 0 uses the unfiltered page endpoint; any other value limits the results by
     * updatedAt.
     */
    private fun ApiSessionService.fetchSessionsPage(filter: Int, pageNumber: Int): Single<UserSessionsResponse> {
        return if (filter == 0) {
            getUserSessionsByPageSingle(page = pageNumber.toString())
        } else {
            getUserSessionsFromUpdatedAtSingle(page = pageNumber.toString(),
                                updatedAt = filter.toSessionCountFilter())
        }
    }

    private fun Int.toSessionCountFilter(): String {
        // The Int is widened to Long and formatted, giving a string of the form "<formatted
        // start>,>".
        val startDate = DateFormatter.formatSystemZone(this.toLong())
        val endDate = ">"
        return "$startDate,$endDate"
    }

    private fun ApiSessionService.fetchSessionsRange(count: Int, filter: Int): Observable<DomainUserSession> {
        // concatMapSingle requests one page at a time in order, so the timeout timestamp is saved
        // once, when page number count arrives.
        return Observable.range(1, count)
            .concatMapSingle { pageNumber -> fetchSessionsPage(filter, pageNumber).map { pageNumber to it } }
            .doOnNext { pageNumber -> if (pageNumber.first == count) sessionsRepository.setSessionTimeoutMillis(timeManager.currentMillis()) }
            .flatMapIterable { it.second.data }
            .map { userSessionDataMapper.toUserSession(it, timeManager.currentSeconds()) }
    }

    private fun updateLocalSessions(session: DomainUserSession): Completable {
        return Completable.fromAction {
            // When deleteUserSession returns true, updateUserSessionCount runs only if the stored
            // copy is stale. When it returns false, removeUserSession runs instead.
            if (sessionsRepository.deleteUserSession(session)) {
                if (isSessionStale(session).not()) return@fromAction
                sessionsRepository.updateUserSessionCount(session)
            } else {
                sessionsRepository.removeUserSession(session)
            }
        }
    }

    private fun isSessionStale(session: DomainUserSession): Boolean {
        // A session is stale when the stored syncedAtInSeconds is more than the threshold behind
        // the incoming one. For example, stored 1000 and incoming 4601 give 1000 + 3600 = 4600 <
        // 4601, so it is stale.
        return sessionsRepository.getUserSessionById(session.id)
            .let { it.syncedAtInSeconds + SYNC_THRESHOLD_IN_SECONDS < session.syncedAtInSeconds }
    }

    companion object {
        private const val TAG_CLOUD_SYNC = "DT_CLOUD_SYNC"
        private const val SYNC_THRESHOLD_IN_SECONDS = 60 * 60 // 1 hour
    }
}
