/*
 * Merges three streams: auto-connection state, connection events, and the Rx active-devices state
 * converted to a Flow. Each emission is logged under the DT_CON tag, and for the two state streams
 * only the class name is logged. Every value is mapped to Unit, so logging happens only while
 * something collects the returned Flow.
 */
package app.connection.usecase

import app.injection.domain.ActiveDevicesStateProvider
import timber.log.Timber
import app.pump.connection.AutoConnectionStateReader
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import pump.connection.ConnectionEventFlow

class DebugConnectionLogsUseCase(
    private val autoConnectionState: AutoConnectionStateReader,
    private val connectionEvents: ConnectionEventFlow,
    private val observeActiveDevices : ActiveDevicesStateProvider
) : () -> Flow<Unit> {
    override fun invoke() = merge(
        autoConnectionState.onEach { Timber.tag("DT_CON").d("Auto connection: ${it::class.simpleName}") },
        connectionEvents.onEach { Timber.tag("DT_CON").d("Connection event: $it") },
        observeActiveDevices().asFlow().onEach { Timber.tag("DT_CON").d("Active devices: ${it::class.simpleName}") }
    ).map { Unit }
}
