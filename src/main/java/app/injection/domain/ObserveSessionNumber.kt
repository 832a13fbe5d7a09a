/*
 * Gives an Int stream for a PumpIndex from the Puma manager's observeTemperature for that slot
 * number. It has no Lima source: the Lima branch throws instead.
 */
package app.injection.domain

import app.pump2.PumpApi
import io.reactivex.Observable
import pump.connection.PumpIndex

class ObserveSessionNumber(
    private val pumaManager: PumpApi,
    private val connectedPump: PumpStreamSelector
) : (PumpIndex) -> Observable<Int> {
    private object UnsupportedLimaSessionNumber : () -> Observable<Int> {
        override operator fun invoke(): Observable<Int> {
            // Throws directly from invoke rather than returning Observable.error, so if the
            // selector calls this lambda the failure arrives as a thrown exception.
            throw UnsupportedOperationException("Observe number of session is not supported on Lima")
        }
    }

    override operator fun invoke(deviceIndex: PumpIndex): Observable<Int> {
        return connectedPump.selectTypedQuery(
            deviceIndex,
            { pumaManager.observeTemperature(deviceIndex.index) },
            UnsupportedLimaSessionNumber
        )
    }
}
