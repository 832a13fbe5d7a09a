/*
 * Builds a live tile for the pump at one index from three per-index streams: info, status and
 * upgrade availability. combine waits for a first value from each, then rebuilds the tile whenever
 * any of them changes. The info is used as it arrives, with no name mapper, and the status carries
 * the upgrade flag. The side icon is chosen from the status's valnoRo value.
 */
package app.pumps.usecase

import app.personalize.PumpStatusTileModel
import app.personalize.state.PumpConnectionStatus
import app.ixrito.ObservePumpInfoUseCase
import app.ixrito.ObservePumpStatusUseCase
import app.ixrito.ObserveUpgradeAvailableUseCase
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import domain.PumpStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pump.connection.PumpIndex
import resourceids.Dimens

class PumaConnectedPumpProvider(
    private val pumpInfo: ObservePumpInfoUseCase,
    private val pumpStatus: ObservePumpStatusUseCase,
    private val firmwareVersion: ObserveUpgradeAvailableUseCase
) : (PumpIndex) -> Flow<PumpStatusTileModel> {

    override fun invoke(deviceIndex: PumpIndex): Flow<PumpStatusTileModel> {
        return combine(
            pumpInfo(deviceIndex),
            pumpStatus(deviceIndex),
            firmwareVersion(deviceIndex)
        ){ info, status, upgradable ->
            PumpStatusTileModel(
                pumpInfo = info,
                status = PumpConnectionStatus.Connected(upgradable),
                sideIconId = mapValnoRoToIcon(status)
            )
        }
    }

    /**
     * LEFT and RIGHT each pick a fixed Dimens id, while UNKNOWN gives null, so the tile is built
     * with no side icon id.
     */
    private fun mapValnoRoToIcon(status: PumpStatus) = when(status.valnoRo) {
        DomainValnoRo.LEFT -> Dimens.dimen07
        DomainValnoRo.RIGHT -> Dimens.dimen11
        DomainValnoRo.UNKNOWN -> null
    }
}
