/*
 * Watches each pump index for connected states and saves the connected pump together with its
 * index, merging the per-index flows into one Flow<Unit>. map handles one event at a time, and
 * each save is awaited before the next event is handled. A failed save is logged and swallowed, so
 * the flow keeps running.
 */
package app.connection.usecase

import app.injection.domain.PumpCombinedStatusProvider
import timber.log.Timber
import com.welvatec.elviepump.connection.error.SavePumpFailed
import domain.PumpConnectionState.ConnectedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.rx2.await
import pump.connection.PumpIndex

class HandleConnectionsUseCase(
    private val observeConnectionStatus: PumpCombinedStatusProvider,
    private val savePump: SavePumpAndSystemId
) : () -> Flow<Unit> {

    override fun invoke(): Flow<Unit> {
        // Pairs each state with the index it came from, since the merged flow would otherwise lose
        // which index emitted it.
        val flows = PumpIndex.entries.map { index ->
            observeConnectionStatus(index)
                .filterIsInstance<ConnectedState>()
                .map { index to it }
        }
        return flows.merge()
            .map { (index, state) ->
                try {
                    savePump(state.info, index).await()
                } catch (error: Throwable) {
                    Timber.e(SavePumpFailed(error))
                }
            }
    }
}
