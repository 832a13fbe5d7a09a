/*
 * Turns connection events into analytics calls. Invoking the use case returns a cold flow that,
 * while collected, passes each event to the listener for its connection mode.
 */
package app.connection.usecase

import analytics.ConnectionEventListener
import app.extensions.ignoreValues
import app.pump.connection.ConnectionMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import pump.connection.ConnectionEventFlow

class LogConnectionAnalyticsUseCase(
    private val connectionEvents: ConnectionEventFlow,
    private val autoAnalytics: ConnectionEventListener,
    private val manualAnalytics: ConnectionEventListener,
    private val macAnalytics: ConnectionEventListener
) : () -> Flow<Unit> {

    override fun invoke(): Flow<Unit> = connectionEvents.onEach { state ->
        when (state.type) {
            ConnectionMode.MANUAL -> {
                manualAnalytics.onConnectionState(state)
            }

            ConnectionMode.AUTO -> {
                autoAnalytics.onConnectionState(state)
            }

            ConnectionMode.MAC -> {
                macAnalytics.onConnectionState(state)
            }

            else -> {
                // Ignore
            }
        }
    }.catch {
        // An exception from the stream or from a listener is logged here and ends the flow instead
        // of reaching the collector.
        Timber.e(it)
    }.ignoreValues()
}
