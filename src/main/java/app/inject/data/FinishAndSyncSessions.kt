/*
 * Reads a pump's session count, ends any running session, and then waits for that count to change
 * and fetches the new sessions. The count read before ending is the baseline given to
 * ObserveAndFetchSessions. Any error from counting, ending or syncing is turned into
 * SyncState.Failure.
 */
package app.inject.data

import app.injection.domain.DeviceCountStreamFactory
import domain.SyncState
import io.reactivex.Single
import pump.connection.PumpIndex

class FinishAndSyncSessions(
    private val getNumberOfSessions: DeviceCountStreamFactory,
    private val endSession: EndSessionUseCase,
    private val syncSessions: ObserveAndFetchSessions
) : (Int) -> Single<SyncState> {
    override fun invoke(index: Int): Single<SyncState> {
        return finishAllSessions(index)
    }

    private fun endSessionAndSync(index: Int, currentNumberOfSessions: Int): Single<SyncState> {
        return endSession.endSession(index).andThen(
            syncSessions.observeAndFetch(
                index,
                currentNumberOfSessions
            )
        )
    }

    fun finishAllSessions(index: Int): Single<SyncState> {
        return getNumberOfSessions.invoke(PumpIndex.of(index))
            .flatMap {
                endSessionAndSync(index, it)
            }
            .onErrorReturnItem(SyncState.Failure)
    }
}
