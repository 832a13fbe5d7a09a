/*
 * Deletes each session in the repository's user session list on the server, then stores a copy
 * stamped with the current clock second as its deletion time and removes that user's pump
 * sessions. A 404 from the server counts as already deleted, so the local marking still runs; any
 * other error is logged and fails the returned Completable.
 */
package app.sync

import app.sessions.SessionsRepository
import com.welvatec.elviepump.remote.service.ApiSessionService
import timber.log.Timber
import datetime.Clock
import domain.DomainUserSession
import io.reactivex.Completable
import retrofit2.HttpException

class SessionDeleter internal constructor(
    private val sessionsRepository: SessionsRepository,
    private val apiSessionService: ApiSessionService,
    private val timeManager: Clock) : () -> Completable {

  companion object {
    private const val HTTP_NOT_FOUND = 404
  }

  override operator fun invoke(): Completable {
    return sessionsRepository.observeUserSessionsList()
        .filter { it.isNotEmpty() }
        .flattenAsObservable { it }
        .flatMapCompletable { deleteRemoteSession(it) }
        .doOnError { Timber.e("Deleting user sessions error $it") }
  }

  private fun markDeletedLocally(userSession: DomainUserSession): Completable {
    val newSession = userSession.copy(deletedAtInSeconds = timeManager.currentSeconds())
    // The stamped copy must be stored before its pump sessions are removed, since the removal is
    // chained after the insert completes.
    return sessionsRepository.insertUserSession(newSession)
        .andThen(sessionsRepository.deletePumpSessionsForUserAsync(newSession.id))

  }

  // A session already missing on the server (404) is still marked deleted locally.
  private fun deleteRemoteSession(userSession: DomainUserSession): Completable {
    return apiSessionService.deleteUserSession(userSession.id)
        .flatMapCompletable { markDeletedLocally(userSession) }
        .onErrorResumeNext {
          if (isNotFoundError(it))
            markDeletedLocally(userSession)
          else
            throw it
        }
  }

  private fun isNotFoundError(e: Throwable): Boolean {
    return e is HttpException && e.code() == HTTP_NOT_FOUND
  }
}
