/*
 * Turns periodic RSSI reads into a stream of device info values, with each reading wrapped as a
 * SessionCountResponse.
 */
package app.ble.notify

import app.pump.model.DeviceInfoValue
import app.schedulers.ConnectionStreams
import io.reactivex.Observable
import com.polidea.rxandroidble2.RxBleConnection
import device.session.SessionCountResponse
import java.util.concurrent.TimeUnit

class RssiNotification(private val schedulersProvider: ConnectionStreams) : NotificationSource {

    // Polls the RSSI once per second and emits only changed values.
    override fun observeNotifications(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue> {
        return Observable
            .interval(1, TimeUnit.SECONDS, schedulersProvider.disconnectedStream)
            .flatMapSingle { rxBleConnection.readRssi() }
            .map(RssiToValue.INT_TO_VALUE)
            .distinctUntilChanged()
    }

    private class RssiToValue : (Int) -> DeviceInfoValue {

        override fun invoke(value: Int): DeviceInfoValue = SessionCountResponse(value)

        companion object {
            val INT_TO_VALUE = RssiToValue()
        }
    }

    companion object
}
