/*
 * MutableStateFlow of cloud sync state that forwards every member to one private MutableStateFlow,
 * so it keeps standard state-flow behaviour: conflation, equal values skipped, and a replay cache
 * holding only the latest value.
 */
package sync.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CloudSyncStateMutableFlow : MutableStateFlow<CloudSyncState> {

    /**
     * Starts as BUSY, so readers see sync as in progress until a real state is written.
     */
    private val state = MutableStateFlow(CloudSyncState.BUSY)

    override suspend fun collect(collector: FlowCollector<CloudSyncState>): Nothing =
        state.collect(collector)

    override fun compareAndSet(expect: CloudSyncState, update: CloudSyncState): Boolean =
        state.compareAndSet(expect, update)

    override fun resetReplayCache() = state.resetReplayCache()

    override suspend fun emit(value: CloudSyncState) = state.emit(value)

    override val replayCache: List<CloudSyncState>
        get() = state.replayCache

    override val subscriptionCount: StateFlow<Int>
        get() = state.subscriptionCount

    override var value: CloudSyncState
        get() = state.value
        set(value) {
            state.value = value
        }

    override fun tryEmit(value: CloudSyncState): Boolean = state.tryEmit(value)
}
