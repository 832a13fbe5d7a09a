/*
 * Contract that turns a BLE connection into a stream of device info values.
 */
package app.ble.notify

import app.pump.model.DeviceInfoValue
import io.reactivex.Observable
import com.polidea.rxandroidble2.RxBleConnection

interface NotificationSource {

    fun observeNotifications(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue>
}
