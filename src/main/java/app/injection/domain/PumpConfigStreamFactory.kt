/*
 * Maps a pump index to an Observable of BatteryLevel. The index's type chooses between the puma
 * bottle stream and the lima notifications stream.
 */
package app.injection.domain

import domain.BatteryLevel
import io.reactivex.Observable
import app.injection2.LimaManager
import app.pump2.PumpApi
import pump.connection.PumpIndex

class PumpConfigStreamFactory(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Observable<BatteryLevel> {

    /**
     * Only the puma source is scoped to the index number; the lima stream is the same for every
     * index.
     */
    override operator fun invoke(pumpIndex: PumpIndex): Observable<BatteryLevel> =
        connectedPump.selectTypedQuery(
            pumpIndex = pumpIndex,
            pumaStreamProvider = { pumaManager.observeBottle(pumpIndex.index) },
            limaStreamProvider = { limaManager.notifications() },
        )
}
