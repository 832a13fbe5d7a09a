/*
 * Syncs session metadata from a pump. It resets the pump at the given index, waits 200 ms, then
 * fetches metadata for each session from the highest index down to 0, one fetch at a time.
 * Analytics and the debug log record the start when syncMetadata is called, before subscription.
 * Completion is recorded only when every fetch succeeds, and errors are logged before they reach
 * the subscriber.
 */
package app.puma.sync

import app.pump2.PumpApi
import app.puma.SessionsStateMapper
import app.schedulers.ConnectionStreams
import com.welvatec.elviepump.data.domain.device.SolvaVo
import debug.sync.logMetadataSyncComplete
import debug.sync.logMetadataSyncStart
import io.reactivex.Completable
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import timber.log.Timber
import analytics.Analytics

class MetadataSyncUseCase(private val pumaManager: PumpApi,
                          private val fetchSessionsMetadata: SessionsStateMapper,
                          private val analytics: Analytics,
                          private val schedulersProvider: ConnectionStreams) : (Int, Int) -> Completable {

    override fun invoke(pumaIndex: Int, nrOfSessions: Int): Completable = syncMetadata(pumaIndex, nrOfSessions)

    fun syncMetadata(pumaIndex: Int, nrOfSessions: Int): Completable = startMetadataSync(pumaIndex, nrOfSessions)
            .doOnComplete { trackMetadataSyncDone() }
            .doOnError(MetadataErrorLogger)

    private fun startMetadataSync(pumaIndex: Int, nrOfSessions: Int): Completable {
        analytics.logMetadataSyncStart(SolvaVo.PUMA)
        Timber.tag("DT_DEVICE_SYNC").d("${SolvaVo.PUMA} metadata number of sessions $nrOfSessions")
        return syncMetadataSessions(pumaIndex, nrOfSessions)
    }

    private fun syncMetadataSessions(pumaIndex: Int, nrOfSessions: Int) =
            pumaManager
                    .resetPump(pumaIndex)
                    .delay(200, TimeUnit.MILLISECONDS, schedulersProvider.disconnectedStream)
                    .andThen(Observable.range(1, nrOfSessions)
                            .map(IndexReverser(nrOfSessions))
                            .concatMapCompletable { fetchSessionsMetadata(pumaIndex, it, true).ignoreElement() })

    private fun trackMetadataSyncDone() {
        analytics.logMetadataSyncComplete(SolvaVo.PUMA)
    }

    private object MetadataErrorLogger : (Throwable) -> Unit {

        override fun invoke(throwable: Throwable) {
            Timber.e(throwable, "Meta data")
        }
    }

    // Maps indexes 1..total to total-1..0.
    private class IndexReverser(private val total: Int) : (Int) -> Int {

        override fun invoke(index: Int): Int = total - index
    }

    companion object
}
