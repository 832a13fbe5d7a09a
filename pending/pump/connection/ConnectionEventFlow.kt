package pump.connection

import kotlinx.coroutines.flow.FlowCollector
import os.b0_2

/**
 * Collection is forwarded to the channel, and this class offers no way to emit.
 */
class ConnectionEventFlow(private val connectionEvents: ConnectionEventChannel) : b0_2<PumpConnectionState> {

    override suspend fun collect(collector: FlowCollector<PumpConnectionState>) = connectionEvents.collect(collector)
}
