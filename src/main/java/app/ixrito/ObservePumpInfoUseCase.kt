package app.ixrito

import app.injection.domain.PumpStreamSelector
import app.injection2.LimaManager
import app.pump2.PumpApi
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import domain.PumpConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpIndex

/**
 * Observes on pump info of the connected pump. If no pump is connected, pump info with the type of the given
 * pump index is emitted
 */
class ObservePumpInfoUseCase(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector
) : (PumpIndex) -> Flow<PumpInfo> {

    override fun invoke(pumpIndex: PumpIndex): Flow<PumpInfo> = connectedPump.selectTypedQuery(
        pumpIndex,
        { pumaManager.observeSlot(pumpIndex.index) },
        { limaManager.configuration() }
    ).map {
        // Only the connected and connecting states carry real pump info. Every other state falls
        // back to a placeholder typed from the index.
        when (it) {
            is PumpConnectionState.ConnectedState -> it.info
            is PumpConnectionState.ConnectingState -> it.info
            /* no information upon being disconnected */
            is PumpConnectionState.DisconnectingState -> pumpInfoMapper(pumpIndex.toSolvaVo())
            is PumpConnectionState.DisconnectedState -> pumpInfoMapper(pumpIndex.toSolvaVo())
            is PumpConnectionState.IdleState -> pumpInfoMapper(pumpIndex.toSolvaVo())
        }
    }.asFlow().distinctUntilChanged()

    /**
     * Both Puma slots map to the same pump type.
     */
    private fun PumpIndex.toSolvaVo() = when (this) {
        PumpIndex.FIRST_PUMA, PumpIndex.SECOND_PUMA -> SolvaVo.PUMA
        PumpIndex.LIMA -> SolvaVo.LIMA
    }

    companion object {
        /**
         * The placeholder has the placeholder MAC address and an empty name. Only its type is meaningful.
         */
        private val pumpInfoMapper: (SolvaVo) -> PumpInfo = { PumpInfo(MacAddress.placeholder, "", it) }
    }
}
