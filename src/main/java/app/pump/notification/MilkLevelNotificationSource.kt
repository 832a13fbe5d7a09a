/*
 * Gives milk-level data as an Observable of `SessionPacket`. The current value is read once, then
 * each notification is passed on, and both are parsed the same way.
 */
package app.pump.notification

import app.ble.characteristics.MilkLevelSensorOperation
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import packets.SessionPacket

class MilkLevelNotificationSource(private val connection: RxBleConnection) : NotificationSource {

    /**
     * The read completes before the notification subscription starts, because `startWith`
     * concatenates the two streams.
     */
    private fun readMilkLevelValue(
        connection: RxBleConnection,
    ): Observable<ByteArray> = connection.readCharacteristic(MilkLevelSensorOperation().characteristic.uuid).toObservable()

    // Emits the current value first, then every notification.
    private fun buildMilkLevelNotifications(
        connection: RxBleConnection,
    ): Observable<SessionPacket> = connection.setupNotification(MilkLevelSensorOperation().characteristic.uuid)
        .flatMap { it }
        .startWith(readMilkLevelValue(connection))
        .map { SessionPacket(it) }

    private fun observeMilkLevelNotifications(
        connection: RxBleConnection,
    ): Observable<SessionPacket> = buildMilkLevelNotifications(connection)

    /**
     * Callers must ask for `T` as `SessionPacket`, because this cast is not checked here.
     */
    override fun <T> register(): Observable<T> = observeMilkLevelNotifications(connection) as Observable<T>
}
