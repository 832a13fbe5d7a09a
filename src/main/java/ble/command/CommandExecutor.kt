/*
 * Sends session-retrieval commands over a BLE connection through CommandWriter and holds the
 * subscription that feeds NotificationHub with raw notifications. startNotifications adds that
 * subscription to the disposables, and clear disposes it while leaving the executor reusable.
 */
package ble.command

import app.session.request.RetrieveSessionRequest
import ble.bytes.ByteSupplier
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import pump.dispatch.ExecutionResult

class CommandExecutor(
    private val notification: NotificationHub,
    private val write: CommandWriter
) {

    private val disposables = CompositeDisposable()

    fun clear(){
        disposables.clear()
    }

    fun sendCommand(
        rxBleConnection: RxBleConnection,
        request: ByteSupplier
    ): Single<ExecutionResult> {
        // Any other request type throws IllegalArgumentException; the smart cast then exposes
        // eventsCount, used as the number of notifications to collect.
        require(request is RetrieveSessionRequest)

        return write.sendCommand(
            rxBleConnection = rxBleConnection,
            commandRequest = request,
            notificationsCount = request.eventsCount
        )
    }

    fun startNotifications(rxBleConnection: RxBleConnection) {
        disposables.add(
            notification.observeNotifications(rxBleConnection = rxBleConnection)
        )
    }
}
