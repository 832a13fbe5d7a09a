/*
 * Produces PumpStatus values for the pump-state characteristic: first the value from a single
 * read, then every notification. notificationFrames prepends that read to the notification stream
 * and parses each byte array into a PumpStateCharacteristicResponse. pumpStates maps each frame
 * into a PumpStatus. register returns the result through an unchecked cast.
 */
package app.pump.notification

import com.polidea.rxandroidble2.RxBleConnection
import bluetooth.response.PumpStateCharacteristicResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import app.ble.characteristics.PumpStateOperation
import app.pump.model.PumpStatus

class PumpStateNotifier(
    private val connection: RxBleConnection
) : NotificationSource {

    /**
     * Only PumpStatus is valid for T. The cast is unchecked, so another type fails later, where an
     * element is used as T, not here.
     */
    override fun <T> register(): Observable<T> {
        val pumpStates = pumpStates(connection)
        @Suppress("UNCHECKED_CAST")
        return pumpStates as Observable<T>
    }

    private fun pumpStates(connection: RxBleConnection): Observable<PumpStatus> =
        notificationFrames(connection)
            .map(FrameToPumpStateFunction)

    private fun notificationFrames(connection: RxBleConnection): Observable<PumpStateCharacteristicResponse> =
        connection.setupNotification(PumpStateOperation().characteristic.uuid)
            .flatMap(BytesIdentityFunction)
            .startWith(readInitialValue(connection))
            .map(BytesToFrameFunction)

    /**
     * The single read is turned into an Observable so that it can be prepended with startWith.
     */
    private fun readInitialValue(connection: RxBleConnection): Observable<ByteArray> =
        connection.readCharacteristic(PumpStateOperation().characteristic.uuid).toObservable()

    /**
     * The frame's sequence field is passed through as configurationID; the other fields keep their
     * names.
     */
    private object FrameToPumpStateFunction : Function1<PumpStateCharacteristicResponse, PumpStatus> {
        override fun invoke(it: PumpStateCharacteristicResponse) = PumpStatus(
            pumpState = it.pumpState,
            vacuumLevel = it.vacuumLevel,
            pumpMode = it.pumpMode,
            valnoRo = it.valnoRo,
            configurationID = it.sequence
        )
    }

    private object BytesToFrameFunction : Function1<ByteArray, PumpStateCharacteristicResponse> {
        override fun invoke(it: ByteArray): PumpStateCharacteristicResponse = PumpStateCharacteristicResponse(it)
    }

    private object BytesIdentityFunction : Function1<Observable<ByteArray>, ObservableSource<out ByteArray>> {
        override fun invoke(it: Observable<ByteArray>): ObservableSource<out ByteArray> = it
    }
}
