/*
 * Supplies a BottleState stream for a pump index. It passes selectTypedQuery a provider that
 * observes output on PumpApi at that index, and an empty provider for the other branch.
 */
package app.injection.domain

import app.pump2.PumpApi
import domain.BottleState
import io.reactivex.Observable
import pump.connection.PumpIndex

class PumaStatusProvider(
    private val pumaManager: PumpApi,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Observable<BottleState> {

    override fun invoke(pumpIndex: PumpIndex): Observable<BottleState> = connectedPump
        .selectTypedQuery(
            pumpIndex = pumpIndex,
            pumaStreamProvider = {
                pumaManager.observeOutput(
                    index = pumpIndex.index,
                )
            },
            limaStreamProvider = EmptyPumaStatusSupplier,
        )

    /**
     * Completes immediately with no items, so this branch produces no BottleState.
     */
    private object EmptyPumaStatusSupplier : () -> Observable<BottleState> {
        override fun invoke(): Observable<BottleState> = Observable.empty()
    }
}
