/*
 * Hands `PumpStreamSelector` two queries for a pump index: the indexed slot's settings from
 * `PumpApi` and `LimaManager`'s pump status. The resulting Rx stream is converted to a `Flow` and
 * consecutive repeats are dropped. `ObserveMilkVolumeUseCase` consumes this stream.
 */
package app.ixrito

import app.injection.domain.PumpStreamSelector
import app.injection2.LimaManager
import app.pump2.PumpApi
import domain.PumpStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpIndex

class ObservePumpStatusUseCase(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector
) : (PumpIndex) -> Flow<PumpStatus> {

    override fun invoke(pumpIndex: PumpIndex): Flow<PumpStatus> = connectedPump.selectTypedQuery(
        pumpIndex,
        { pumaManager.observeSettings(pumpIndex.index) }) { limaManager.pumpStatus() }
        .asFlow().distinctUntilChanged()
}
