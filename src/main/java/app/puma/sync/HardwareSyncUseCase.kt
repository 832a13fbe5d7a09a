/*
 * Syncs hardware session data from a pump. It resets the pump at the given index, waits 200 ms,
 * then runs the session shifter once per requested session, one after another. The start is
 * written to analytics and the debug log when syncHardwareData is called, before anyone
 * subscribes. Completion is recorded only if every step finishes, and any error is logged and
 * still passed on to the subscriber.
 */
package app.puma.sync

import app.pump2.PumpApi
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.data.domain.device.SolvaVo
import debug.sync.logHardwareSyncComplete
import debug.sync.logHardwareSyncStart
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber
import analytics.Analytics

class HardwareSyncUseCase(private val pumaManager: PumpApi,
                          private val pumaFetchHardwareData: PumaSessionShifter,
                          private val analytics: Analytics,
                          private val schedulersProvider: ConnectionStreams) : (Int, Int) -> Completable {

    /**
     * Lets the use case be passed around as a plain (Int, Int) -> Completable function.
     */
    override fun invoke(pumaIndex: Int, nrOfSessions: Int): Completable = syncHardwareData(pumaIndex, nrOfSessions)

    fun syncHardwareData(pumaIndex: Int, nrOfSessions: Int): Completable = startHardwareSync(pumaIndex, nrOfSessions)
            .doOnComplete { trackHardwareSyncDone() }
            .doOnError(HardwareSyncErrorLogger)

    private fun startHardwareSync(pumaIndex: Int, nrOfSessions: Int): Completable {
        analytics.logHardwareSyncStart(SolvaVo.PUMA)
        Timber
                .tag("DT_DEVICE_SYNC")
                .d("${SolvaVo.PUMA} hardware data number of sessions $nrOfSessions")
        return fetchHardwareSessions(pumaIndex, nrOfSessions)
    }

    private fun fetchHardwareSessions(pumaIndex: Int, nrOfSessions: Int) =
            pumaManager
                    .resetPump(pumaIndex)
                    .delay(200, TimeUnit.MILLISECONDS, schedulersProvider.disconnectedStream)
                    .andThen(Observable.range(1, nrOfSessions).concatMapCompletable {
                        pumaFetchHardwareData.shiftSessionsTime(pumaIndex, 0) })

    private fun trackHardwareSyncDone() {
        analytics.logHardwareSyncComplete(SolvaVo.PUMA)
    }

    private object HardwareSyncErrorLogger : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            Timber.e(throwable, "Hardware sync")
        }
    }

    companion object
}
