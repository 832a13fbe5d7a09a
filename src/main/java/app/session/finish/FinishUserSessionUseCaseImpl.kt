/*
 * Finishes a user session by awaiting finishTimer, running the device-specific end-and-sync call
 * and wrapping the outcome in a Result. execute calls stopSync, then runs finishSession, then
 * calls startSync whether finishSession succeeded or failed.
 */
package app.session.finish

import app.connection.usecase.ConnectionServiceStarter
import app.connection.usecase.ConnectionServiceStarter2
import app.inject.data.SyncMergingSessions
import app.injection.domain.ResolveSolvaVo
import endsession.EndAndSyncSession
import app.timer2.CancelNotificationsAction
import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.SyncState
import kotlinx.coroutines.rx2.await

internal class FinishUserSessionUseCaseImpl(
    private val connectedDeviceType: ResolveSolvaVo,
    private val finishTimer: CancelNotificationsAction,
    private val finishPumaSession: SyncMergingSessions,
    private val finishLimaSession: EndAndSyncSession,
    private val stopSync: ConnectionServiceStarter2,
    private val startSync: ConnectionServiceStarter
) : FinishUserSession {

    override suspend fun execute(): Result<String> {
        finishTimer().await()
        stopSync.startConnectionService()
        // Only finishSession is inside runCatching, so a missing device or a Failure or Idle sync
        // state becomes a failed Result. An error from finishTimer or stopSync propagates and
        // skips startSync.
        return runCatching { finishSession() }
            .also { startSync.startConnectionService() }
    }

    private suspend fun finishSession(): String =
        when (connectedDeviceType() ?: error("No connected devices, can't sync")) {
            SolvaVo.PUMA -> finishPumaSession().map { syncResultToString(it) }
            SolvaVo.LIMA -> finishLimaSession().map { syncResultToString(it) }
        }.await()

    /**
     * Throwing inside the Rx map turns the stream into an error, which await rethrows.
     */
    private fun syncResultToString(state: SyncState): String = when (state) {
        is SyncState.SyncSuccess -> state.userSessionId
        SyncState.Failure -> error("Syncing sessions interrupt by disconnect")
        SyncState.Idle -> error("No sessions to sync, can't finish user session")
    }
}
