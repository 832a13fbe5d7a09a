/*
 * Watches each pump index for disconnected states. For each one, it logs a disconnect analytics
 * event keyed by the pump's MAC address, then emits a Disconnected event on the connection
 * channel. The per-index flows are merged into one Flow<Unit>, and collecting that flow drives all
 * of this work. Failures are logged and swallowed, so one bad event does not end the stream.
 */
package app.connection.usecase

import analytics.Analytics
import app.injection.domain.PumpCombinedStatusProvider
import timber.log.Timber
import com.welvatec.elviepump.connection.error.HandleDisconnectFailed
import com.welvatec.elviepump.data.domain.device.PumpInfo
import domain.PumpConnectionState.DisconnectedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import pump.connection.PumpConnectionState
import pump.connection.ConnectionEventChannel
import pump.connection.PumpIndex

class HandleDisconnectsUseCase(
    private val observeConnectionStatus: PumpCombinedStatusProvider,
    private val pumpAnalytics: Analytics,
    private val connectionEvents: ConnectionEventChannel
) : () -> Flow<Unit> {
    override fun invoke(): Flow<Unit> {
        val flows = PumpIndex.entries.map { index ->
            observeConnectionStatus(index)
                .filterIsInstance<DisconnectedState>()
        }
        return flows.merge()
            .map { status ->
                try {
                    onDisconnect(status.info)
                } catch (e: Throwable) {
                    Timber.e(HandleDisconnectFailed(e))
                }
            }
    }

    private suspend fun onDisconnect(info: PumpInfo) {
        // Analytics runs before the emit, so if tracking throws, no Disconnected event is sent for
        // that state.
        trackDisconnect(info.macAddress.value)
        connectionEvents.emit(PumpConnectionState.Disconnected(info))
    }

    private fun trackDisconnect(macAddress: String) {
        pumpAnalytics.logEvent("pump_did_disconnect", parameters = mapOf("item_id" to macAddress))
    }
}
