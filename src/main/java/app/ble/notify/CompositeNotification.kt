/*
 * Merges the status, battery and RSSI sources into one stream of device info values for a
 * connection. All three are subscribed at once and their values interleave by arrival; an error
 * from any of them ends the whole stream.
 */
package app.ble.notify

import app.injection2.LimaProvider
import app.pump.model.DeviceInfoValue
import io.reactivex.Observable
import com.polidea.rxandroidble2.RxBleConnection

class CompositeNotification(
    private val statusNotification: NotificationSource,
    private val batteryNotification: NotificationSource,
    private val rssiNotification: NotificationSource,
) : LimaProvider {

    override fun responses(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue> {
        return Observable.merge(
            statusNotification.observeNotifications(rxBleConnection),
            batteryNotification.observeNotifications(rxBleConnection),
            rssiNotification.observeNotifications(rxBleConnection)
        )
    }
}
