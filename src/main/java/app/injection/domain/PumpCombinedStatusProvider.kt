/*
 * Gives a Flow of PumpConnectionState for a pump index. selectTypedQuery receives a slot observer
 * from PumpApi and LimaManager's configuration stream, and the resulting Observable is bridged to
 * a Flow.
 */
package app.injection.domain

import app.pump2.PumpApi
import domain.PumpConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import pump.connection.PumpIndex
import app.injection2.LimaManager

class PumpCombinedStatusProvider(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Flow<PumpConnectionState> {

    /**
     * asFlow subscribes to the Observable when the Flow is collected and disposes of it when
     * collection is cancelled.
     */
    override fun invoke(pumpIndex: PumpIndex): Flow<PumpConnectionState> = connectedPump
        .selectTypedQuery(
            pumpIndex = pumpIndex,
            pumaStreamProvider = {
                pumaManager
                    .observeSlot(
                        index = pumpIndex.index,
                    )
            },
            limaStreamProvider = {
                limaManager.configuration()
            },
        )
        .asFlow()
}
