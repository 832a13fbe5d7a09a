/*
 * Gives the battery level as an Observable of `UInt8Response`. It first reads the characteristic
 * once, then passes on each notification from it.
 */
package app.pump.notification

import app.ble.characteristics.BatteryLevelOperation
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import packets.UInt8Response

class BatteryNotificationSource(private val connection: RxBleConnection) : NotificationSource {

    /**
     * The one-shot read is turned into an Observable so that `startWith` emits exactly one leading
     * value.
     */
    private fun readBatteryValue(
        connection: RxBleConnection,
    ): Observable<ByteArray> = connection.readCharacteristic(BatteryLevelOperation().characteristic.uuid).toObservable()

    // Emits the current value first, then every notification.
    private fun buildBatteryNotifications(
        connection: RxBleConnection,
    ): Observable<UInt8Response> = connection.setupNotification(BatteryLevelOperation().characteristic.uuid)
        .flatMap { it }
        .startWith(readBatteryValue(connection))
        .map { UInt8Response(it) }

    private fun observeBatteryNotifications(
        connection: RxBleConnection,
    ): Observable<UInt8Response> = buildBatteryNotifications(connection)

    /**
     * Callers must ask for `T` as `UInt8Response`, because this generic cast is not checked here.
     */
    override fun <T> register(): Observable<T> = observeBatteryNotifications(connection) as Observable<T>
}
