/*
 * Gives a read-only Flow view of a channel: collecting it collects the channel, and holders of it
 * cannot emit.
 */
package pump.connection

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

class ConnectionEventFlow(private val connectionEvents: ConnectionEventChannel) : Flow<PumpConnectionState> {

    override suspend fun collect(collector: FlowCollector<PumpConnectionState>) = connectionEvents.collect(collector)
}
