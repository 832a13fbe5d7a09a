/*
 * Selects, through PumpStreamSelector, either the Puma bottle stream or the Lima notification
 * stream. The chosen Rx stream becomes a Flow of BatteryLevel with consecutive equal readings
 * dropped, so collectors see only changes.
 */
package app.ixrito

import app.injection.domain.PumpStreamSelector
import app.injection2.LimaManager
import app.pump2.PumpApi
import domain.BatteryLevel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import pump.connection.PumpIndex

/**
 * Provides a [Flow] of [BatteryLevel] values for the pump with the given pumpIndex.
 */
class ObservePumpDataUseCase(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Flow<BatteryLevel> {

    override fun invoke(pumpIndex: PumpIndex): Flow<BatteryLevel> {
        return connectedPump
            .selectTypedQuery(
                pumpIndex = pumpIndex,
                pumaStreamProvider = { pumaManager.observeBottle(pumpIndex.index) },
                limaStreamProvider = { limaManager.notifications() }
            ).asFlow()
            .distinctUntilChanged()
    }
}
