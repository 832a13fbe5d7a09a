package app.pump.notification

import com.polidea.rxandroidble2.RxBleConnection
import frame.PumpStateFrame
import io.reactivex.Observable
import io.reactivex.ObservableSource
import app.ble.characteristics.PumpStateOperation
import state.PumpState

class PumpStateNotifier(
    private val connection: RxBleConnection
) : NotificationSource {

    /**
     * Only PumpState is valid for T. The cast is unchecked, so another type fails later, where an
     * element is used as T, not here.
     */
    override fun <T : Any> register(): Observable<T> {
        val pumpStates = pumpStates(connection)
        @Suppress("UNCHECKED_CAST")
        return pumpStates as Observable<T>
    }

    private fun pumpStates(connection: RxBleConnection): Observable<PumpState> =
        notificationFrames(connection)
            .map(FrameToPumpStateFunction)

    private fun notificationFrames(connection: RxBleConnection): Observable<PumpStateFrame> =
        connection.setupNotification(PumpStateOperation().build().characteristic)
            .flatMap(BytesIdentityFunction)
            .startWith(readInitialValue(connection))
            .map(BytesToFrameFunction)

    private fun readInitialValue(connection: RxBleConnection): Observable<ByteArray> =
        connection.readCharacteristic(PumpStateOperation().build().characteristic).toObservable()

    private object FrameToPumpStateFunction : Function1<PumpStateFrame, PumpState> {
        override fun invoke(it: PumpStateFrame) = PumpState(
            pumpState = it.pumpState,
            vacuumLevel = it.vacuumLevel,
            pumpMode = it.pumpMode,
            valnoRo = it.valnoRo,
            sequence = it.sequence
        )
    }

    private object BytesToFrameFunction : Function1<ByteArray, PumpStateFrame> {
        override fun invoke(it: ByteArray): PumpStateFrame = PumpStateFrame(it)
    }

    private object BytesIdentityFunction : Function1<Observable<ByteArray>, ObservableSource<out ByteArray>> {
        override fun invoke(it: Observable<ByteArray>): ObservableSource<out ByteArray> = it
    }
}
