/*
 * Maps a pump index to an Observable of HardwareVersion. The index's type chooses between the puma
 * info stream and the lima versions stream.
 */
package app.injection.domain

import domain.HardwareVersion
import io.reactivex.Observable
import app.injection2.LimaManager
import app.pump2.PumpApi
import pump.connection.PumpIndex

class PumpHistoryStreamFactory(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Observable<HardwareVersion> {

    /**
     * Only the puma source is scoped to the index number; the lima stream ignores it.
     */
    override operator fun invoke(pumpIndex: PumpIndex): Observable<HardwareVersion> =
        connectedPump.selectTypedQuery(
            pumpIndex = pumpIndex,
            pumaStreamProvider = { pumaManager.observeInfo(pumpIndex.index) },
            limaStreamProvider = { limaManager.versions() },
        )
}
