/*
 * Waits for a pump's session count to move away from a known baseline, then fetches metadata for
 * up to the five newest sessions, one at a time. The count stream has a three-second timeout, and
 * the baseline itself is used if no different count arrives in time. Fetches go through
 * SessionsStateMapper in order, and only the last session's result becomes the returned SyncState.
 */
package app.inject.data

import app.injection.domain.ObserveSessionNumber
import timber.log.Timber
import app.puma.SessionsStateMapper
import app.schedulers.ConnectionStreams
import domain.SyncState
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import pump.connection.PumpIndex
import java.util.concurrent.TimeUnit

class ObserveAndFetchSessions(
    private val observeNumberOfSessions: ObserveSessionNumber,
    private val fetchSessionMetadata: SessionsStateMapper,
    private val schedulersProvider: ConnectionStreams
) : (Int, Int) -> Single<SyncState> {

    companion object {
        private const val BATCH_SIZE = 5

        private const val DEFAULT_TIMEOUT = 3L
    }

    override fun invoke(index: Int, currentNumberOfSessions: Int): Single<SyncState> {
        return observeAndFetch(index, currentNumberOfSessions)
    }

    fun observeAndFetch(index: Int, currentNumberOfSessions: Int): Single<SyncState> {
        return observeNumberOfSessions(PumpIndex.of(index))
            .skipWhile { numberOfSessions -> numberOfSessions == currentNumberOfSessions }
            .withTimeout(DEFAULT_TIMEOUT, currentNumberOfSessions)
            .take(1)
            .singleOrError()
            .flatMap { fetchSessions(it, index) }
    }

    private fun Observable<Int>.withTimeout(timeout: Long, defaultValue: Int): Observable<Int> {
        return timeout(
            timeout,
            TimeUnit.SECONDS,
            schedulersProvider.disconnectedStream,
            Observable.just(defaultValue)
        )
    }

    /**
     * concatMapSingle runs the fetches strictly in index order. ignoreElements drops their
     * SyncState results, so a Failure state from an earlier fetch is discarded and only errors
     * stop the chain.
     */
    private fun fetchRange(pumpIndex: Int, start: Int, count: Int): Completable {
        return Observable.range(start, count)
            .concatMapSingle { fetchSessionMetadata(pumpIndex, it, false) }
            .ignoreElements()
    }

    private fun fetchSessionsBatched(
        numberOfSessions: Int,
        pumpIndex: Int
    ): Single<SyncState> {
        var batchSize = BATCH_SIZE
        // For example, 12 sessions give batchSize 5, fetchRange covers indices 7 to 10, and index
        // 11 is fetched alone. One session gives an empty range, so only index 0 is fetched.
        if (numberOfSessions < batchSize) {
            batchSize = numberOfSessions
        }
        val lastSessionIndex = numberOfSessions - 1

        // Fetch the most recent sessions except the last one, then the last one separately
        return fetchRange(pumpIndex, numberOfSessions - batchSize, batchSize - 1)
            .andThen(Single.defer {
                fetchSessionMetadata(pumpIndex, lastSessionIndex, false)
            }).doOnSuccess {
                if (it is SyncState.Failure) Timber.i(
                    "Controls session finish PUMA, error at fetching sessions: total number to fetch $batchSize, last session index $lastSessionIndex"
                )
            }
    }

    private fun fetchSessions(numberOfSessions: Int, pumpIndex: Int): Single<SyncState> {
        // A count of zero yields Idle with no fetch. This includes a timeout fallback from a zero
        // baseline.
        return if (numberOfSessions == 0) {
            Single.just(SyncState.Idle)
        } else {
            fetchSessionsBatched(numberOfSessions, pumpIndex)
        }
    }
}
