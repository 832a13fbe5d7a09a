/*
 * Writes a command's bytes to the data characteristic and pairs the write with the notifications
 * that answer it, wrapping either outcome in a DataExecutionResult.
 */
package ble.command

import app.executor.data.DataExecutionResult
import app.injection2.CanConnect
import ble.bytes.ByteSupplier
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import pump.dispatch.ExecutionResult
import pump.dispatch.Outcome
import pump.session.response.RawPayload

class CommandWriter(
    private val notification: NotificationHub
) {

    // Joins the next [count] notifications into one payload, failing on the first error
    private fun collectNotifications(count: Long): Single<ByteArray> =
        notification.notifications
            .map {
                // Throwing inside map turns a notification that carries an error into an error of
                // the collected Single.
                it.error?.let { error -> throw error }
                it.data!!
            }
            .take(count)
            .reduce { acc: ByteArray, data: ByteArray -> acc + data }
            .toSingle()

    /**
     * The bytes returned by the write are replaced with an empty array, since only the
     * notifications carry the response.
     */
    private fun writeCommandBytes(
        rxBleConnection: RxBleConnection,
        commandRequest: ByteSupplier
    ) =
        rxBleConnection.writeCharacteristic(
            CanConnect.DATA_WRITE_NOTIFY.uuid,
            commandRequest.bytes
        ).map { ByteArray(0) }

    fun sendCommand(
        rxBleConnection: RxBleConnection,
        commandRequest: ByteSupplier,
        notificationsCount: Int
    ): Single<ExecutionResult> {
        val response = writeCommandBytes(
            rxBleConnection,
            commandRequest
        )
        // With a count of 0 reduce receives nothing and toSingle signals NoSuchElementException,
        // which becomes a Failure; with 3, the three payloads are joined in arrival order.
        val notification = collectNotifications(notificationsCount.toLong())

        // zip subscribes to the write and the collection, emits once both succeed, and any error
        // from either is turned into a Failure by onErrorReturn, so the returned Single does not
        // error.
        return Single.zip(
            response,
            notification
        ) { _, data -> data }
            .map<ExecutionResult> {
                DataExecutionResult(
                    request = commandRequest,
                    result = Outcome.Success(
                        value = RawPayload(bytes = it)
                    )
                )
            }.onErrorReturn { e ->
                DataExecutionResult(
                    request = commandRequest,
                    result = Outcome.Failure(
                        error = e
                    )
                )
            }
    }

}
