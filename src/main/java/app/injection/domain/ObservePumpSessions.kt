/*
 * Gives a connection-state stream for a PumpIndex. Both sources are passed as lambdas, so neither
 * is built here, and PumpStreamSelector.selectTypedQuery decides which one is called.
 */
package app.injection.domain

import app.injection2.LimaManager
import app.pump2.PumpApi
import domain.PumpConnectionState
import io.reactivex.Observable
import pump.connection.PumpIndex

class ObservePumpSessions(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector
) : (PumpIndex) -> Observable<PumpConnectionState> {
    override operator fun invoke(pumpIndex: PumpIndex): Observable<PumpConnectionState> {
        // Only the Puma source uses pumpIndex.index, as a slot number. The Lima configuration
        // source ignores the index.
        return connectedPump.selectTypedQuery(
            pumpIndex,
            { pumaManager.observeSlot(pumpIndex.index) },
            { limaManager.configuration() }
        )
    }
}
