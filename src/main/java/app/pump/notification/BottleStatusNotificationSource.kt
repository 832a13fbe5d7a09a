/*
 * Gives the bottle status as an Observable of `BottleStatusPacket`. The current value is read
 * once, then each notification is passed on and parsed into the same packet type.
 */
package app.pump.notification

import app.ble.characteristics.BottleStateOperation
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import packets.BottleStatusPacket

class BottleStatusNotificationSource(private val connection: RxBleConnection) : NotificationSource {

    private fun readBottleStatusValue(connection: RxBleConnection): Observable<ByteArray> =
        connection.readCharacteristic(BottleStateOperation().characteristic.uuid).toObservable()

    // Emits the current value first, then every notification.
    private fun buildBottleStatusNotifications(connection: RxBleConnection): Observable<BottleStatusPacket> {
        // `startWith` emits the read first and subscribes to the notification setup only after
        // that read completes. `flatMap` unwraps the inner Observable that `setupNotification`
        // emits once notifications are enabled.
        return connection.setupNotification(BottleStateOperation().characteristic.uuid)
            .flatMap { it }
            .startWith(readBottleStatusValue(connection))
            .map { BottleStatusPacket(it) }
    }

    private fun observeBottleStatusNotifications(connection: RxBleConnection): Observable<BottleStatusPacket> =
        buildBottleStatusNotifications(connection)

    /**
     * Callers must ask for `T` as `BottleStatusPacket`, because this cast is not checked here.
     */
    override fun <T> register(): Observable<T> = observeBottleStatusNotifications(connection) as Observable<T>
}
