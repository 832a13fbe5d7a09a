/*
 * Merges four session-repository streams into one stream of Unit pulses. Each source drops empty
 * lists and maps the rest to Unit. invoke merges the four sources and buffers them in three-second
 * windows on the disconnectedStream scheduler. It then emits one Unit per window that held any
 * signal, so four signals within one window yield a single Unit.
 */
package dranerel

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import app.schedulers.ConnectionStreams
import app.sessions.SessionsRepository

class SessionDraneRel(
    private val sessionsRepository: SessionsRepository,
    private val schedulersProvider: ConnectionStreams
) : () -> Observable<Unit> {

    /**
     * Empty lists are filtered out before the map, so a repository emission of an empty list never
     * reaches the buffer and cannot cause a pulse.
     */
    private fun activeSessionAlerts(): Observable<Unit> {
        return sessionsRepository.observeUserSessionsFlow()
            .filter(NonEmptyFirstFilter)
            .map(FirstSink)
    }

    private fun pausedSessionAlerts(): Observable<Unit> {
        return sessionsRepository.observeRecentPumpSessions()
            .filter(NonEmptySecondFilter)
            .map(SecondSink)
    }

    private fun finishedSessionAlerts(): Observable<Unit> {
        return sessionsRepository.observeActivePumpSessions()
            .filter(NonEmptyThirdFilter)
            .map(ThirdSink)
    }

    private fun firstSessionAlerts(): Observable<Unit> {
        return sessionsRepository.observeRecentUserSessions()
            .filter(NonEmptyFourthFilter)
            .map(FourthSink)
    }

    override fun invoke(): Observable<Unit> {
        // Collect signals over three-second windows and emit once per non-empty batch.
        return Observable.merge(
            firstSessionAlerts(),
            finishedSessionAlerts(),
            pausedSessionAlerts(),
            activeSessionAlerts()
        )
            .buffer(3, TimeUnit.SECONDS, schedulersProvider.disconnectedStream)
            .filter(NonEmptyBatchFilter)
            .map(BatchSink)
    }

    companion object
}
