/*
 * Wraps a default MutableSharedFlow of connection states so it can be named and passed as its own
 * type; every member forwards to that one delegate.
 */
package pump.connection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow

class ConnectionEventChannel : MutableSharedFlow<PumpConnectionState> {

    /**
     * With default settings there is no replay and no extra buffer. So emit suspends until each
     * subscriber takes the value, a value sent with no subscribers is lost, and replayCache stays
     * empty.
     */
    private val delegate = MutableSharedFlow<PumpConnectionState>()

    override suspend fun collect(collector: FlowCollector<PumpConnectionState>) = delegate.collect(collector)

    override suspend fun emit(value: PumpConnectionState) = delegate.emit(value)

    override fun tryEmit(value: PumpConnectionState) = delegate.tryEmit(value)

    override val subscriptionCount: StateFlow<Int> get() = delegate.subscriptionCount

    override fun resetReplayCache() = delegate.resetReplayCache()

    override val replayCache: List<PumpConnectionState> get() = delegate.replayCache
}
