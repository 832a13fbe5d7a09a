/*
 * Gives a PumpStatus stream for a PumpIndex. PumpStreamSelector picks between the Puma settings
 * stream for that slot number and the Lima manager's pumpStatus, both passed as unbuilt lambdas.
 */
package app.injection.domain

import app.injection2.LimaManager
import app.pump2.PumpApi
import domain.PumpStatus
import io.reactivex.Observable
import pump.connection.PumpIndex

class ObservePumpState(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector
) : (PumpIndex) -> Observable<PumpStatus> {
    override operator fun invoke(pumpIndex: PumpIndex): Observable<PumpStatus> {
        return connectedPump.selectTypedQuery(
            pumpIndex,
            { pumaManager.observeSettings(pumpIndex.index) },
            { limaManager.pumpStatus() }
        )
    }
}
