/*
 * Streams status values from the DATA_OUT_NOTIFY characteristic, following the same
 * read-then-notify pattern as the battery source but wrapping the bytes as StatusResponse.
 */
package app.ble.notify

import app.injection2.CanConnect
import app.pump.model.DeviceInfoValue
import io.reactivex.Observable
import io.reactivex.ObservableSource
import pump.response.StatusResponse
import com.polidea.rxandroidble2.RxBleConnection

class ControlNotification : NotificationSource {

    // Starts with the value read from the characteristic, then follows its notifications.
    override fun observeNotifications(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue> {
        val controlReadNotify = CanConnect.DATA_OUT_NOTIFY
        // An error from notification setup or from the initial read terminates the stream.
        return rxBleConnection.setupNotification(controlReadNotify.uuid)
            .flatMap(ControlPassThrough.IDENTITY)
            .startWith(rxBleConnection.readCharacteristic(controlReadNotify.uuid).toObservable())
            .map(ControlBytesToValue.BYTES_TO_VALUE)
            .distinctUntilChanged()
    }

    private class ControlPassThrough private constructor() : (Observable<ByteArray>) -> ObservableSource<out ByteArray> {

        override fun invoke(value: Observable<ByteArray>): ObservableSource<out ByteArray> = value

        companion object {
            val IDENTITY = ControlPassThrough()
        }
    }

    private class ControlBytesToValue : (ByteArray) -> DeviceInfoValue {

        override fun invoke(value: ByteArray): DeviceInfoValue = StatusResponse(value)

        companion object {
            val BYTES_TO_VALUE = ControlBytesToValue()
        }
    }
}
