/*
 * Pairs a notification source with a command writer for a BLE connection. subscribe starts
 * listening for notifications, and sendCommand writes a request and waits for its reply.
 */
package pump.datapoint

import ble.bytes.ByteSupplier
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import pump.dispatch.ExecutionResult

class CommandSession(
    private val notification: NotificationSource,
    private val write: CommandWriter
) {
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun clear() {
        disposables.clear()
    }

    fun sendCommand(rxBleConnection: RxBleConnection, request: ByteSupplier): Single<ExecutionResult> =
        write.execute(rxBleConnection, request)

    /**
     * Call this before sendCommand so that notifications reach the source.
     */
    fun subscribe(rxBleConnection: RxBleConnection) {
        notification.subscribeToNotifications(rxBleConnection)
            .apply { disposables.add(this) }
    }
}
