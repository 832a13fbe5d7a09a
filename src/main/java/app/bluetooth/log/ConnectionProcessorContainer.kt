/*
 * Builds a store that reports whether a pump connection is active and routes connection events to
 * connect, sync and delayed auto-connect work. When the store starts, it merges background flows:
 * analytics, disconnect and connection handling, debug logs, the auto-connection pipeline, and a
 * mapping of active-device states to connection states. Events reach the reducer's actions only
 * while preferences hold a refresh token. Device counts pass through a shared flow into the
 * auto-connection pipeline, which waits and then calls autoConnect.
 */
package app.bluetooth.log

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.mvi.core.common.constantState
import com.welvatec.elviepump.mvi.core.common.createStore
import com.welvatec.elviepump.mvi.core.common.noActionFlow
import com.welvatec.elviepump.mvi.core.common.onCancel
import com.welvatec.elviepump.mvi.core.common.toNoAction
import app.injection.domain.ActiveDevicesStateProvider
import app.injection.domain.DeviceSyncAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumaState
import app.settings.PumpPreferences
import app.pump.state2.ConnectionEvent
import app.pump.state2.ConnectionState
import app.state.Transformer
import app.background.sync.SyncAllSessionsUseCase
import app.connection.usecase.ConnectTask
import app.connection.usecase.DebugConnectionLogsUseCase
import app.connection.usecase.HandleConnectionsUseCase
import app.connection.usecase.HandleDisconnectsUseCase
import app.connection.usecase.LogConnectionAnalyticsUseCase
import app.connection.usecase.MacConnectUseCase
import app.connection.usecase.SuspendAction

class ConnectionProcessorContainer(
    scope: CoroutineScope,
    private val manualConnect: ConnectTask,
    private val autoConnect: SuspendAction,
    private val macConnect: MacConnectUseCase,
    private val observeActiveDevices: ActiveDevicesStateProvider,
    private val preferences: PumpPreferences,
    private val disconnectAll: DeviceSyncAction,
    private val handleDisconnects: HandleDisconnectsUseCase,
    private val handleConnections: HandleConnectionsUseCase,
    private val logConnectionAnalytics: LogConnectionAnalyticsUseCase,
    debugConnectionLogs: DebugConnectionLogsUseCase,
    private val syncAllSessions: SyncAllSessionsUseCase,
    private val logBluetoothSettings: LogBluetoothSettingsUseCase
) : CoroutineScope by scope {

    /**
     * Carries counts from DeviceCount events to observeAutoConnection. It has no replay or buffer,
     * so emit suspends the reducer until collectors take the value, and a count emitted with no
     * collector is lost.
     */
    private val connectionRequests = MutableSharedFlow<Int>()

    /**
     * The reducer never changes state, since every path ends in noActionFlow or emptyFlow. State
     * comes only from the active-devices mapping in the initial action.
     */
    val processor =
        createStore<ConnectionEvent, ConnectionState, Transformer<ConnectionState>, Nothing>(
            initial = ConnectionState.Disconnected as ConnectionState,
            initialAction = {
                merge(
                    onCancel { disconnectAll.syncActiveDevices() },
                    logConnectionAnalytics().toNoAction(),
                    handleDisconnects().toNoAction(),
                    handleConnections().toNoAction(),
                    observeAutoConnection().toNoAction(),
                    debugConnectionLogs().toNoAction(),
                    observeActiveDevices().asFlow().map {
                        (
                            when (it) {
                                is PumaState.SinglePuma, is PumaState.DoublePuma -> ConnectionState.Connected(SolvaVo.PUMA)
                                // Absent is still reported as connected, with LIMA, so only Idle
                                // yields Disconnected.
                                PumaState.Absent -> ConnectionState.Connected(SolvaVo.LIMA)
                                PumaState.Idle -> ConnectionState.Disconnected
                            }
                        ).constantState()
                    }
                )
            },
            reducer = { event ->
                if (!isAutoConnectEnabled()) return@createStore emptyFlow<Transformer<ConnectionState>>()
                logBluetoothSettings()
                when (event) {
                    is ConnectionEvent.DeviceCount -> connectionRequests.emit(event.count)

                    ConnectionEvent.ManualConnect -> manualConnect()

                    is ConnectionEvent.MacConnect -> macConnect(event.pumpInfo)

                    is ConnectionEvent.SyncActive -> syncAllSessions(event.active)
                }
                noActionFlow(Unit)
            }
        )

    /**
     * Reads the preference on every call, so storing or clearing the token takes effect from the
     * next event or request.
     */
    private fun isAutoConnectEnabled(): Boolean = preferences.hasRefreshToken()

    /**
     * Each value doubles as a wait in milliseconds before connecting. A DeviceCount of 2 waits 2
     * ms, and a device change, mapped to 0, waits none. distinctUntilChanged drops repeats, so a
     * second device change right after another, or the same count twice in a row, triggers
     * nothing. skip(1) ignores the first active-device emission.
     */
    private fun observeAutoConnection(): Flow<Unit> {
        // Later changes of the active devices request an auto connection without delay
        val connections = merge(
            connectionRequests,
            observeActiveDevices().skip(1).asFlow().map { 0 }
        ).distinctUntilChanged()

        // map suspends during the delay, so later values wait their turn. autoConnect runs once
        // for each value that passes the token check.
        return connections
            .filter { isAutoConnectEnabled() }
            .map { delay(it.toLong()) }
            .onEach { autoConnect() }
    }
}
