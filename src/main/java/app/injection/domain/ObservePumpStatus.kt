/*
 * Gives an RssiStatus stream for a PumpIndex. The Puma side calls observeStatus with the slot
 * number and the Lima side calls timeSetting, and PumpStreamSelector chooses between the two
 * lambdas.
 */
package app.injection.domain

import app.injection2.LimaManager
import app.pump2.PumpApi
import domain.RssiStatus
import io.reactivex.Observable
import pump.connection.PumpIndex

class ObservePumpStatus(
    private val pumaManager: PumpApi,
    private val limaManager: LimaManager,
    private val connectedPump: PumpStreamSelector
) : (PumpIndex) -> Observable<RssiStatus> {
    override operator fun invoke(pumpIndex: PumpIndex): Observable<RssiStatus> =
        connectedPump.selectTypedQuery(
            pumpIndex,
            { pumaManager.observeStatus(pumpIndex.index) },
            { limaManager.timeSetting() }
        )
}
