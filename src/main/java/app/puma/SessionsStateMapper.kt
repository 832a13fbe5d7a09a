/*
 * Fetches one Puma session from a device slot, passes it through a time shifter built for its MAC
 * address, resolves it against stored sessions and maps the resolution to a SyncState. All steps
 * run in order inside one Single, so an error in fetching, shifting or resolving fails the whole
 * Single instead of yielding a state. The resolution is logged before mapping, and
 * newSessionUpdatesOnly goes straight to the resolver.
 */
package app.puma

import timber.log.Timber
import app.pump.session.PumaSession
import app.pump2.PumpApi
import sessionevent.SessionResolution
import app.sessionstore.SessionStateResolver
import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.SyncState
import io.reactivex.Single
import pump.timeshift.TimeShifterFactory

class SessionsStateMapper(
    private val pumaManager: PumpApi,
    private val sessionRepository: SessionStateResolver,
    private val timeShifterFactory: TimeShifterFactory,
) : (Int, Int, Boolean) -> Single<SyncState> {
  override fun invoke(
      limaDeviceSlot: Int,
      sessionIndex: Int,
      newSessionUpdatesOnly: Boolean,
  ): Single<SyncState> =
      pumaManager.fetchStats(limaDeviceSlot, sessionIndex)
          .map { session -> applyTimeShift(session) }
          .map { session ->
            sessionRepository.resolveSessionState(session, newSessionUpdatesOnly)
          }
          .doOnSuccess { result -> Timber.tag("DT_DEVICE_SYNC").d("${SolvaVo.PUMA} metadata $result") }
          .map { result -> result.toSessionState() }

  /**
   * A shifter is created on each call from the session's macAddress rather than shared.
   */
  private fun applyTimeShift(session: PumaSession): PumaSession =
      timeShifterFactory.createPumaDetailedShifter(session.macAddress).shiftSession(session)

  /**
   * Created and updated sessions both give SyncSuccess with the resolved id, while AlreadyStored
   * gives Failure, which carries no id.
   */
  private fun SessionResolution.toSessionState(): SyncState =
      when (this) {
        is SessionResolution.SessionCreated -> SyncState.SyncSuccess(id)
        is SessionResolution.SessionUpdated -> SyncState.SyncSuccess(id)
        is SessionResolution.AlreadyStored -> SyncState.Failure
      }
}
