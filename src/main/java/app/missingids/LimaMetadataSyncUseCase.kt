/*
 * Fetches metadata for each Lima session id that still lacks it, one id at a time at MEDIUM
 * priority. invoke gets the missing ids, passes them through syncMetadataIfNeeded to syncMetadata,
 * and logs start and complete analytics events around the run.
 */
package app.missingids

import app.injection2.LimaManager
import app.injection2.PumpState2.Idle
import com.welvatec.elviepump.data.domain.device.SolvaVo.LIMA
import debug.sync.logMetadataSessionCount
import debug.sync.logMetadataSyncComplete
import debug.sync.logMetadataSyncStart
import io.reactivex.Completable
import io.reactivex.Observable
import lima.LimaMetadataStream
import timber.log.Timber
import scheduling.Priority.MEDIUM
import analytics.Analytics

class LimaMetadataSyncUseCase (
    private val limaManager: LimaManager,
    private val missingIds: PumpMissingIdsProvider,
    private val fetchSessions: LimaMetadataStream,
    private val analytics: Analytics
) : () -> Completable {

    /**
     * Errors are logged, then swallowed by onErrorComplete, so callers never get an error; the run
     * is also cut short once the device first reports Idle.
     */
    override fun invoke(): Completable {
        return missingIds.invoke(priority)
            .doOnSuccess { analytics.logMetadataSyncStart(LIMA) }
            .flatMapCompletable { (_, sessionIds) -> syncMetadataIfNeeded(sessionIds) }
            .doOnComplete { analytics.logMetadataSyncComplete(LIMA) }
            .doOnError { e -> Timber.e("Error during data synchronization from Lima $e") }
            .takeUntil(awaitLimaConnection())
            .onErrorComplete()
    }


    /**
     * Completes on the first Idle state and ignores all later states.
     */
    private fun awaitLimaConnection() = limaManager.deviceStates()
        .filter { it == Idle }
        .take(1)
        .ignoreElements()

    private fun syncMetadata(sessionIds: List<Int>): Completable {
        Timber.tag("DT_DEVICE_SYNC").i("$LIMA metadata number of sessions ${sessionIds.size}")
        // Ids go in ascending order, so [7, 3, 5] fetches 3, then 5, then 7; each fetch ends
        // before the next starts, and one failure stops the rest.
        return Observable
            .fromIterable(sessionIds.sorted())
            .concatMapCompletable {
                fetchSessions.observeMetadata(it, priority).ignoreElement()
            }
    }

    private fun syncMetadataIfNeeded(orderIds: List<Int>): Completable {
        // The count is logged before the empty check, so an empty list still records zero.
        analytics.logMetadataSessionCount(orderIds.size, LIMA)
        return when {
            orderIds.isEmpty() -> Completable.complete()
            else -> syncMetadata(orderIds)
        }
    }

    companion object {

        private val priority = MEDIUM
    }
}
