/*
 * Gives an Int stream for a PumpIndex. The Puma side reads observeVolume for the slot number, and
 * the Lima side maps the repository's DomainSessionDuration stream to seconds, so both branches
 * share one element type.
 */
package app.injection.domain

import app.pump2.PumpApi
import domain.DomainSessionDuration
import pump.connection.PumpIndex

class ObservePumpTime(
    private val pumaManager: PumpApi,
    private val connectedPump: PumpStreamSelector,
    private val observeLimaTime: PumpStateRepository
) : (PumpIndex) -> io.reactivex.Observable<Int> {
    /**
     * A named singleton that reduces each DomainSessionDuration to timeInSeconds. For example, a
     * duration whose timeInSeconds is 90 emits 90.
     */
    private object TimeValueExtractor : (DomainSessionDuration) -> Int {
        override fun invoke(it: DomainSessionDuration) = it.timeInSeconds
    }

    override operator fun invoke(pumpIndex: PumpIndex): io.reactivex.Observable<Int> = connectedPump.selectTypedQuery(
        pumpIndex,
        { pumaManager.observeVolume(pumpIndex.index) },
        {
            // Calls the repository itself as a function on each selection of this branch and maps
            // its stream. It does not use the Puma volume stream.
            observeLimaTime().map(ObservePumpTime.TimeValueExtractor)
        }
    )
}
