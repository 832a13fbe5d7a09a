/*
 * Gives elapsed time as an Observable of `UInt32Response`. It reads the characteristic once, then
 * passes on each notification, and `register` casts the stream to the caller's type.
 */
package app.pump.notification

import app.ble.characteristics.ElapsedTimeOperation
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import packets.UInt32Response

class ElapsedTimeNotificationSource(private val connection: RxBleConnection) : NotificationSource {

    /**
     * This single read supplies the first value, before any notification has arrived.
     */
    private fun readElapsedTimeValue(
        connection: RxBleConnection,
    ): Observable<ByteArray> = connection.readCharacteristic(ElapsedTimeOperation().characteristic.uuid).toObservable()

    // Emits the current value first, then every notification.
    private fun buildElapsedTimeNotifications(
        connection: RxBleConnection,
    ): Observable<UInt32Response> = connection.setupNotification(ElapsedTimeOperation().characteristic.uuid)
        .flatMap { it }
        .startWith(readElapsedTimeValue(connection))
        .map { UInt32Response(it) }

    private fun observeElapsedTimeNotifications(
        connection: RxBleConnection,
    ): Observable<UInt32Response> = buildElapsedTimeNotifications(connection)

    /**
     * Callers must ask for `T` as `UInt32Response`, because this cast is not checked here.
     */
    override fun <T> register(): Observable<T> = observeElapsedTimeNotifications(connection) as Observable<T>
}
