/*
 * Maps a pump index to an Observable of DomainSystemId. The index's type chooses between the puma
 * sensors stream and the lima vacuum levels stream.
 */
package app.injection.domain

import domain.DomainSystemId
import io.reactivex.Observable
import app.injection2.LimaManager
import app.pump2.PumpApi
import pump.connection.PumpIndex

class PumpSampleStreamFactory(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Observable<DomainSystemId> {

    /**
     * Only the puma source is scoped to the index number; the lima stream ignores it.
     */
    override operator fun invoke(pumpIndex: PumpIndex): Observable<DomainSystemId> =
        connectedPump.selectTypedQuery(
            pumpIndex = pumpIndex,
            pumaStreamProvider = { pumaManager.observeSensors(pumpIndex.index) },
            limaStreamProvider = { limaManager.vacuumLevels() },
        )
}
