/*
 * Assembles the LIMA pump section by merging saved LIMA pumps with the live connection picture.
 * The active-device state chooses which connected-pump stream to follow, and that stream is
 * combined with the saved-pump list. Saved pumps are reduced by the connected ones, and the rest
 * go either to disconnected or, when a connection blocks them, to unable-to-connect with their
 * status rewritten.
 */
package app.pumps.usecase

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
import app.analytics.mapping.excludeConnectedPumps

class LimaPumpsProvider(
    private val activeDevices: ObserveActiveDevicesUseCase,
    private val limaConnectedProvider: LimaConnectedPumpsProvider,
    private val knownPumpsProvider: KnownPumpsProvider
) : () -> Flow<PumpSectionModel> {

    override fun invoke(): Flow<PumpSectionModel> {
        return combine(
            knownPumpsProvider(SolvaVo.LIMA),
            connectedPumps()
        ){ disconnected, (connected, differentTypeConnected) ->
            val other = disconnected.excludeConnectedPumps(connected)
            // Only one pump can be connected at a time
            val unable = connected.size == 1 || differentTypeConnected

            if (unable) {
                buildPumpSection(
                    connected = connected,
                    unableToConnect = other.map(::notAbleToConnect)
                )
            } else {
                buildPumpSection(
                    connected = connected,
                    disconnected = other
                )
            }
        }
    }

    private fun connectedPumps(): Flow<ConnectedPumpState> {
        // flatMapLatest cancels the previous inner stream on each new active-device state, so the
        // connected tile stream stops once the state leaves Absent.
        return activeDevices().flatMapLatest(::pumpsForConnectionState)
    }

    /**
     * Absent follows the live tile at PumpIndex.LIMA. Idle gives an empty state with no connected
     * pumps. SinglePuma and DoublePuma give a state flagged as a different type connected, which
     * makes invoke mark all remaining saved pumps unable to connect.
     */
    private fun pumpsForConnectionState(state: PumaState) = when (state) {
        is PumaState.Absent -> {
            limaConnectedProvider(PumpIndex.LIMA).singleConnectedPump()
        }
        is PumaState.Idle -> {
            connectedPumpState()
        }
        is PumaState.SinglePuma,
        is PumaState.DoublePuma -> {
            differentPumpConnectedState()
        }
    }

    private fun Flow<PumpStatusTileModel>.singleConnectedPump(): Flow<ConnectedPumpState> =
        map { ConnectedPumpState(listOf(it)) }

    private fun connectedPumpState(): Flow<ConnectedPumpState> =
        flowOf(ConnectedPumpState())

    private fun differentPumpConnectedState() =
        flowOf(ConnectedPumpState(isDifferentSolvaVoConnected = true))

    /**
     * The empty-list defaults let each branch of invoke pass only the lists it fills, and the
     * section label is always the fixed string below.
     */
    private fun buildPumpSection(
        connected: List<PumpStatusTileModel> = listOf(),
        disconnected: List<PumpStatusTileModel> = listOf(),
        unableToConnect: List<PumpStatusTileModel> = listOf(),
    ) = PumpSectionModel(
        solvaVo = "generic.stride_generic_device",
        connected = connected,
        disconnected = disconnected,
        unableToConnect = unableToConnect
    )

    private fun notAbleToConnect(model: PumpStatusTileModel) = model.copy(
        status = PumpConnectionStatus.UnableToConnect
    )
}
