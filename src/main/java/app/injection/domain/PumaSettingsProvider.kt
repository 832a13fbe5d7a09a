/*
 * Supplies a MilkLevelSensor stream for a pump index. It hands selectTypedQuery two providers: one
 * observes vacuum on PumpApi at that index, and the other yields an empty stream.
 */
package app.injection.domain

import app.pump2.PumpApi
import domain.MilkLevelSensor
import io.reactivex.Observable
import pump.connection.PumpIndex

class PumaSettingsProvider(
    private val pumaManager: PumpApi,
    private val connectedPump: PumpStreamSelector,
) : (PumpIndex) -> Observable<MilkLevelSensor> {

    override fun invoke(pumpIndex: PumpIndex): Observable<MilkLevelSensor> = connectedPump
        .selectTypedQuery(
            pumpIndex = pumpIndex,
            pumaStreamProvider = {
                pumaManager
                    .observeVacuum(
                        index = pumpIndex.index,
                    )
            },
            limaStreamProvider = EmptyPumaSettingsSupplier,
        )

    /**
     * Observable.empty completes at once without emitting, so this branch gives subscribers only
     * completion.
     */
    private object EmptyPumaSettingsSupplier : () -> Observable<MilkLevelSensor> {
        override fun invoke(): Observable<MilkLevelSensor> = Observable.empty()
    }
}
