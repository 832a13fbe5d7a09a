/*
 * Read-only StateFlow view over a CloudSyncStateMutableFlow; collect, value and replay cache all
 * delegate to it, so holders see every update but get no setter.
 */
package sync.state

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class CloudSyncStateFlow(
    private val cloudSyncStateMutableFlow: CloudSyncStateMutableFlow
) : StateFlow<CloudSyncState> {
    override suspend fun collect(collector: FlowCollector<CloudSyncState>): Nothing =
        cloudSyncStateMutableFlow.collect(collector)

    override val value: CloudSyncState
        get() = cloudSyncStateMutableFlow.value

    override val replayCache: List<CloudSyncState>
        get() = cloudSyncStateMutableFlow.replayCache
}
