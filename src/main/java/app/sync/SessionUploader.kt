/*
 * Pushes locally stored sessions to the server in two ways. SessionUploader creates or updates
 * each repository user session remotely, one at a time. It drops results whose error was handled,
 * compares each remaining session with its stored row and then sets its end time. SessionUploader2
 * runs as a coroutine wrapped in a Completable: it uploads and stamps the pump sessions a
 * SessionSource supplies for systems stored on the server, then fails once at the end if any
 * upload failed.
 */
package app.sync

import app.api.error.ErrorMapper
import app.mapping.UserSessionMapper
import app.sessions.SessionsRepository
import com.welvatec.elviepump.remote.service.ApiSessionService
import timber.log.Timber
import datetime.Clock
import domain.DomainUserSession
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.HttpException
import app.settings.PumpPreferences
import com.welvatec.elviepump.remote.usecase.SessionUploadException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import domain.PumpSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.isActive
import kotlinx.coroutines.rx2.rxCompletable

class SessionUploader constructor(
    private val sessionsRepository: SessionsRepository,
    private val timeManager: Clock,
    private val apiSessionService: ApiSessionService,
    private val userSessionDataMapper: UserSessionMapper,
    private val apiErrorAdapter: ErrorMapper<Boolean>) : () -> Completable {

  override operator fun invoke(): Completable {
    return sessionsRepository.observeUserSessions()
        .filter { userSessions -> userSessions.isNotEmpty() }
        .flattenAsObservable { it }
        .concatMapSingle { userSession ->

          val currentTime = timeManager.currentSeconds()

          if (isUnsaved(userSession)) {
            createRemoteSession(userSession, currentTime)
          } else {
            updateRemoteSession(userSession, currentTime)
          }
        }
        .filter { !it.third }
        .filter { it.first.id.isNotEmpty() }
        .flatMapSingle { buildSessionComparison(it.first, it.second) }
        .flatMapCompletable {
          // By this point the triple's third value is the comparison from buildSessionComparison,
          // no longer the error flag, because handled-error results and empty-id sessions were
          // filtered out above.
          buildUploadCompletable(it.first, it.second, it.third)
        }
        .doOnError { Timber.e("Uploading user sessions error $it") }
  }

  private fun isUnsaved(userSession: DomainUserSession): Boolean {
    // A zero syncedAtInSeconds means never synced, which routes the session to
    // createRemoteSession.
    return userSession.syncedAtInSeconds == 0L
  }

  // A handled HTTP error keeps the session and flags it; any other error yields an empty session.
  private fun buildErrorResult(
      e: Throwable,
      userSession: DomainUserSession,
      currentTime: Long): Triple<DomainUserSession, Long, Boolean> {

    return if (isHandledHttpError(e))
      Triple(userSession, currentTime, true)
    else Triple(DomainUserSession(), currentTime, false)
  }

  private fun isHandledHttpError(e: Throwable) = if (e is HttpException) {
    // A null answer from the mapper counts as not handled.
    apiErrorAdapter.map(e) ?: false
  } else false

  private fun buildUploadCompletable(
      userSession: DomainUserSession,
      currentTime: Long,
      equalsToRemote: Boolean): Completable {
    return Completable.fromAction {

      if (userSession.id.isNotEmpty()) {
        val maxTimestamp = maxTimestamp(userSession, currentTime)

        val dbSession =
            sessionsRepository.getUserSessionById(userSession.id)

        syncTimestamp(userSession, dbSession, equalsToRemote, maxTimestamp)
      }
    }
  }

  private fun maxTimestamp(userSession: DomainUserSession, currentTime: Long): Long {
    // Takes the later value, e.g. updatedAtInSeconds 1200 with current time 1000 gives 1200, while
    // 900 gives 1000.
    return if (userSession.updatedAtInSeconds > currentTime)
      userSession.updatedAtInSeconds
    else currentTime
  }

  private fun isSameIdentity(userSession: DomainUserSession,
      dbSession: DomainUserSession): Boolean {
    return dbSession.startedAtInSeconds == userSession.startedAtInSeconds &&
        dbSession.finishedAtInSeconds == userSession.finishedAtInSeconds &&
        dbSession.totalVolumeLeftInMl == userSession.totalVolumeLeftInMl &&
        dbSession.totalVolumeRightInMl == userSession.totalVolumeRightInMl
  }

  private fun syncTimestamp(userSession: DomainUserSession, dbSession: DomainUserSession,
      equalsToRemote: Boolean, maxTimestamp: Long) {

    // The end time becomes maxTimestamp only if the stored row still matches on start, finish and
    // both volumes and the earlier comparison was equal; otherwise a never-synced session gets end
    // time 1 and any other is left unchanged.
    if (isSameIdentity(userSession, dbSession) && equalsToRemote) {
      sessionsRepository.setUserSessionEndTime(userSession.id, maxTimestamp)
    } else if (isUnsaved(userSession)) {
      sessionsRepository.setUserSessionEndTime(userSession.id, 1)
    }
  }

  private fun updateRemoteSession(
      userSession: DomainUserSession,
      currentTime: Long): Single<Triple<DomainUserSession, Long, Boolean>> {
    val userSessionEntity = userSessionDataMapper.toUserSessionSummary(userSession)

    // Failures become triples through buildErrorResult, so one failing session does not end the
    // stream in invoke.
    return apiSessionService.updateUserSession(userSession.id, userSessionEntity)
        .map { Triple(userSession, currentTime, false) }
        .onErrorReturn { e -> buildErrorResult(e, userSession, currentTime) }
  }

  private fun createRemoteSession(
      userSession: DomainUserSession,
      currentTime: Long): Single<Triple<DomainUserSession, Long, Boolean>> {
    val userSessionEntity = userSessionDataMapper.toUserSessionSummary(userSession)

    return apiSessionService.createUserSession(userSessionEntity)
        .map { Triple(userSession, currentTime, false) }
        .onErrorReturn { e -> buildErrorResult(e, userSession, currentTime) }
  }

  private fun buildSessionComparison(
      userSession: DomainUserSession,
      currentTime: Long): Single<Triple<DomainUserSession, Long, Boolean>> {
    // True means the row observed by id equals the session as read before its request was sent.
    return sessionsRepository.observeUserSessionById(userSession.id)
        .map { dbSession -> userSession == dbSession }
        .map { Triple(userSession, currentTime, it) }
  }
}

class SessionUploader2 @AssistedInject constructor(
    @Assisted private val delegate: SessionSource,
    private val sessionsRepository: SessionsRepository,
    private val timeManager: Clock,
    private val apiErrorAdapter: ErrorMapper<Boolean>,
    private val localPreferences: PumpPreferences,
    private val dispatcher: CoroutineDispatcher,
) : () -> Completable {

    override fun invoke(): Completable = rxCompletable(dispatcher) {
        val sessions = delegate.fetchSessions()
        // Flattening the groups reorders sessions by system in order of first appearance, e.g.
        // systems A, B, A become A, A, B.
        val fetchedPumpSessions = sessions
            .groupBy { it.systemId }
            .filter { localPreferences.isStoredOnServer(it.key) }

        val sessionsToUpload = mutableListOf<PumpSession>()
        fetchedPumpSessions.values.forEach(sessionsToUpload::addAll)

        val uploadErrors = mutableListOf<Throwable>()
        sessionsToUpload.forEach {
            try {
                // A session whose solvaVo differs from the delegate's is recorded as an error and
                // is neither uploaded nor stamped.
                require(it.solvaVo == delegate.solvaVo)
                uploadSession(it)
                // Runs after a handled HTTP error too, since uploadSession swallows those.
                stampSession(it)
            } catch (t: Throwable) {
                Timber.d(t, "Uploading ${delegate.solvaVo.name} sessions error")
                uploadErrors.add(t)
            }
        }

        if (uploadErrors.isNotEmpty()) {
            // All errors are joined into one message through the list's toString.
            if (isActive) {
                throw SessionUploadException(uploadErrors.toString())
            }
        }
    }

    private suspend fun uploadSession(fetchedSession: PumpSession) {
        try {
            delegate.uploadSession(fetchedSession)
        } catch (throwable: Throwable) {
            if (isHttpErrorHandled(throwable).not()) {
                throw throwable
            }
        }
    }

    private fun isHttpErrorHandled(throwable: Throwable): Boolean {
        return when (throwable) {
            is HttpException -> apiErrorAdapter.map(throwable) ?: false
            else -> false
        }
    }

    private fun stampSession(session: PumpSession) {
        val stampedSession = session.copy(syncedAtInSeconds = timeManager.currentSeconds())
        sessionsRepository.countPumpSessionRecords(stampedSession)
    }

    @AssistedFactory
    interface SessionUploaderFactory {
        fun create(delegate: SessionSource): SessionUploader2
    }
}
