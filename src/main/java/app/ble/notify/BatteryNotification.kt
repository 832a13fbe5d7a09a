/*
 * Streams battery values from the battery level characteristic. Notifications are enabled and the
 * inner byte stream is flattened. An initial read is placed in front of it, each byte array is
 * wrapped as a BatteryResponse, and repeated equal values are dropped.
 */
package app.ble.notify

import app.signin.BleCharacteristic
import app.pump.model.DeviceInfoValue
import device.battery.BatteryResponse
import io.reactivex.Observable
import io.reactivex.ObservableSource
import com.polidea.rxandroidble2.RxBleConnection

class BatteryNotification : NotificationSource {

    // Starts with the value read from the characteristic, then follows its notifications.
    override fun observeNotifications(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue> {
        val batteryReadNotify = BleCharacteristic.BATTERY_LEVEL
        return rxBleConnection.setupNotification(batteryReadNotify.uuid)
            .flatMap(BatteryPassThrough.IDENTITY)
            .startWith(rxBleConnection.readCharacteristic(batteryReadNotify.uuid).toObservable())
            .map(BatteryBytesToValue.BYTES_TO_VALUE)
            .distinctUntilChanged()
    }

    private class BatteryPassThrough private constructor() : (Observable<ByteArray>) -> ObservableSource<out ByteArray> {

        override fun invoke(value: Observable<ByteArray>): ObservableSource<out ByteArray> = value

        companion object {
            val IDENTITY = BatteryPassThrough()
        }
    }

    private class BatteryBytesToValue : (ByteArray) -> DeviceInfoValue {

        override fun invoke(value: ByteArray): DeviceInfoValue = BatteryResponse(value)

        companion object {
            val BYTES_TO_VALUE = BatteryBytesToValue()
        }
    }
}
