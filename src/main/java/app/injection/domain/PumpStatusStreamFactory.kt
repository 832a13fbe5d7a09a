/*
 * Maps a pump index to an Observable of FirmwareVersion. The index's type chooses between the puma
 * raw stream and the lima bond state stream.
 */
package app.injection.domain

import domain.FirmwareVersion
import io.reactivex.Observable
import app.injection2.LimaManager
import app.pump2.PumpApi
import pump.connection.PumpIndex

class PumpStatusStreamFactory(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Observable<FirmwareVersion> {

    /**
     * Only the puma source is scoped to the index number; the lima stream ignores it.
     */
    override operator fun invoke(pumpIndex: PumpIndex): Observable<FirmwareVersion> =
        connectedPump.selectTypedQuery(
            pumpIndex = pumpIndex,
            pumaStreamProvider = { pumaManager.observeRaw(pumpIndex.index) },
            limaStreamProvider = { limaManager.bondState() },
        )
}
