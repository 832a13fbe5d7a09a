/*
 * Builds a live tile for the pump at one index by combining its info stream with its
 * upgrade-availability stream. combine emits only once both have produced a value, then again
 * whenever either changes. Each emission wraps the name-mapped info in a Connected status that
 * carries the upgrade flag.
 */
package app.pumps.usecase

import app.account.StrideNameMapper
import app.personalize.PumpStatusTileModel
import app.personalize.state.PumpConnectionStatus
import app.ixrito.ObserveUpgradeAvailableUseCase
import app.ixrito.ObservePumpInfoUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import pump.connection.PumpIndex

class LimaConnectedPumpsProvider(
    private val pumpInfo: ObservePumpInfoUseCase,
    private val firmwareVersion: ObserveUpgradeAvailableUseCase,
    private val pumpNameFormatter: StrideNameMapper
) : (PumpIndex) -> Flow<PumpStatusTileModel> {

    override fun invoke(deviceIndex: PumpIndex): Flow<PumpStatusTileModel> {
        return combine(
            pumpInfo(deviceIndex),
            firmwareVersion(deviceIndex)
        ){ info, upgradable ->
            PumpStatusTileModel(
                pumpInfo = pumpNameFormatter(info),
                status = PumpConnectionStatus.Connected(upgradable)
            )
        }
    }
}
