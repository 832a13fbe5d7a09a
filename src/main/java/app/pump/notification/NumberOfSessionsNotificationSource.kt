/*
 * Gives a session count as an Observable of `Int`. It reads the characteristic of `SessionRequest`
 * once, then passes on each notification from it.
 */
package app.pump.notification

import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import pump.command2.SessionRequest
import pump.response3.BlockOffsetResponse

class NumberOfSessionsNotificationSource(private val connection: RxBleConnection) : NotificationSource {

    /**
     * `SessionRequest` here only supplies the characteristic UUID. Nothing is written through it.
     */
    private fun readNumberOfSessionsValue(
        connection: RxBleConnection,
    ): Observable<ByteArray> = connection.readCharacteristic(SessionRequest().characteristic.uuid).toObservable()

    // Emits the current value first, then every notification.
    private fun buildNumberOfSessionsNotifications(
        connection: RxBleConnection,
    ): Observable<Int> = connection.setupNotification(SessionRequest().characteristic.uuid)
        .flatMap { it }
        .startWith(readNumberOfSessionsValue(connection))
        .map { BlockOffsetResponse(it).offset }

    /**
     * Callers must ask for `T` as `Int`, because this cast is not checked here.
     */
    override fun <T> register(): Observable<T> = buildNumberOfSessionsNotifications(connection) as Observable<T>
}
