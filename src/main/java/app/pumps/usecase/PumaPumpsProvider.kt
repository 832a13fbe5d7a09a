/*
 * Builds the pump section for the PUMA device kind by joining the stored known pumps with a live
 * view of which pumps are connected. Active-device states are switched into per-index connection
 * flows, and a new state cancels the previous subscription. Known pumps that are not connected are
 * listed as disconnected, or as unable to connect when both slots are taken or another device kind
 * is active.
 */
package app.pumps.usecase

import app.analytics.mapping.excludeConnectedPumps
import app.personalize.PumpSectionModel
import app.personalize.PumpStatusTileModel
import app.personalize.state.ConnectedPumpState
import app.personalize.state.PumpConnectionStatus
import app.ixrito.ObserveActiveDevicesUseCase
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import pump.connection.PumaState
import pump.connection.PumpIndex

class PumaPumpsProvider(
    private val activeDevices: ObserveActiveDevicesUseCase,
    private val pumaConnectedProvider: PumaConnectedPumpProvider,
    private val knownPumpsProvider: KnownPumpsProvider
) : () -> Flow<PumpSectionModel> {

    override operator fun invoke(): Flow<PumpSectionModel> = combine(
        knownPumpsProvider(SolvaVo.PUMA),
        connectedPumps()
    ) { pumps, connectedPumpState ->
        val connectedPumps = connectedPumpState.connectedPumps
        val hasDifferentPumpConnected = connectedPumpState.isDifferentSolvaVoConnected

        val disconnectedPumpStatus =
            pumps.excludeConnectedPumps(connectedPumpState.connectedPumps)

        // With two pumps connected there is no free slot, and a different device kind blocks
        // connection, so the remaining known pumps go to unableToConnect instead of disconnected.
        if (connectedPumps.size == 2 || hasDifferentPumpConnected) {
            val unableToConnect =
                disconnectedPumpStatus.map {
                    it.copy(status = PumpConnectionStatus.UnableToConnect)
                }
            buildDevice(connectedPumps, emptyList(), unableToConnect)
        } else {
            buildDevice(connectedPumps, disconnectedPumpStatus, emptyList())
        }
    }

    /**
     * flatMapLatest drops the previous connection flow when the active-device state changes, for
     * example from SinglePuma to DoublePuma.
     */
    private fun connectedPumps(): Flow<ConnectedPumpState> = activeDevices()
        .flatMapLatest { mapActiveDevicesToPumpSectionModel(it) }

    private fun buildDevice(
        connected: List<PumpStatusTileModel>,
        disconnected: List<PumpStatusTileModel>,
        unableToConnect: List<PumpStatusTileModel>
    ) = PumpSectionModel(
        solvaVo = "generic.pump_device",
        connected = connected,
        disconnected = disconnected,
        unableToConnect = unableToConnect
    )

    /**
     * Idle yields an empty state, while Absent yields no pumps but flags that a different device
     * kind is connected.
     */
    private fun mapActiveDevicesToPumpSectionModel(state: PumaState): Flow<ConnectedPumpState> = when (state) {
        PumaState.Idle -> flowOf(
            ConnectedPumpState()
        )

        is PumaState.SinglePuma -> {
            pumaConnectedProvider(PumpIndex.of(state.pumaIndex))
                .map { ConnectedPumpState(listOf(it)) }
        }

        is PumaState.DoublePuma -> getPumpsWhenTwoConnected(state)
        PumaState.Absent -> flowOf(
            ConnectedPumpState(
                isDifferentSolvaVoConnected = true
            )
        )
    }

    /**
     * combine emits only after both index flows have emitted at least once, then again whenever
     * either one changes.
     */
    private fun getPumpsWhenTwoConnected(state: PumaState.DoublePuma): Flow<ConnectedPumpState> = combine(
        pumaConnectedProvider(PumpIndex.of(state.firstPumaIndex)),
        pumaConnectedProvider(PumpIndex.of(state.secondPumaIndex))
    ) { first, second -> ConnectedPumpState(listOf(first, second)) }
}
