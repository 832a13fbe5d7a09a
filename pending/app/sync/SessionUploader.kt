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

class SessionUploader constructor(
    private val sessionsRepository: SessionsRepository,
    private val timeManager: Clock,
    private val apiSessionService: ApiSessionService,
    private val userSessionDataMapper: UserSessionMapper,
    private val apiErrorAdapter: ErrorMapper<Boolean>) : () -> Completable {

  /**
   * Runs one pass over the stored sessions. Each upload error is turned into a result, so one
   * failed session does not end the pass.
   */
  override operator fun invoke(): Completable {
    return sessionsRepository.observeUserSessions()
        .filter { userSessions -> userSessions.isNotEmpty() }
        .flattenAsObservable { it }
        .concatMapSingle { userSession ->

          val currentTime = timeManager.currentSeconds()

          // A session with syncedAtInSeconds 0 is created remotely; any other is updated by its
          // id.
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
          buildUploadCompletable(it.first, it.second, it.third)
        }
        .doOnError { Timber.e("Uploading user sessions error $it") }
  }

  private fun isUnsaved(userSession: DomainUserSession): Boolean {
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
    // A null result from the mapper counts as unhandled.
    apiErrorAdapter.map(e) ?: false
  } else false

  private fun buildUploadCompletable(
      userSession: DomainUserSession,
      currentTime: Long,
      equalsToRemote: Boolean): Completable {
    return Completable.fromAction {

      if (userSession.id.isNotEmpty()) {
        // The later of updatedAtInSeconds and the pass time: updated 120 with a pass time of 100
        // gives 120.
        val maxTimestamp = maxTimestamp(userSession, currentTime)

        // Read again so that fields changed after the comparison still block the write.
        val dbSession =
            sessionsRepository.getUserSessionById(userSession.id)

        syncTimestamp(userSession, dbSession, equalsToRemote, maxTimestamp)
      }
    }
  }

  private fun maxTimestamp(userSession: DomainUserSession, currentTime: Long): Long {
    return if (userSession.updatedAtInSeconds > currentTime)
      userSession.updatedAtInSeconds
    else currentTime
  }

  /**
   * Only start, finish and both volumes are compared; other fields may differ.
   */
  private fun isSameIdentity(userSession: DomainUserSession,
      dbSession: DomainUserSession): Boolean {
    return dbSession.startedAtInSeconds == userSession.startedAtInSeconds &&
        dbSession.finishedAtInSeconds == userSession.finishedAtInSeconds &&
        dbSession.totalVolumeLeftInMl == userSession.totalVolumeLeftInMl &&
        dbSession.totalVolumeRightInMl == userSession.totalVolumeRightInMl
  }

  private fun syncTimestamp(userSession: DomainUserSession, dbSession: DomainUserSession,
      equalsToRemote: Boolean, maxTimestamp: Long) {

    // The timestamp is written only if the session was unchanged at comparison time and its key
    // fields still match now.
    if (isSameIdentity(userSession, dbSession) && equalsToRemote) {
      sessionsRepository.setUserSessionEndTime(userSession.id, maxTimestamp)
    } else if (isUnsaved(userSession)) {
      // A never-synced session that failed those checks gets 1 instead of the timestamp. A synced
      // one is left as is.
      sessionsRepository.setUserSessionEndTime(userSession.id, 1)
    }
  }

  private fun updateRemoteSession(
      userSession: DomainUserSession,
      currentTime: Long): Single<Triple<DomainUserSession, Long, Boolean>> {
    val userSessionEntity = userSessionDataMapper.toUserSessionSummary(userSession)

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
    return sessionsRepository.observeUserSessionById(userSession.id)
        .map { dbSession -> userSession == dbSession }
        .map { Triple(userSession, currentTime, it) }
  }
}
