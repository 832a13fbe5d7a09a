/*
 * Writes a request to the DATA_WRITE_NOTIFY characteristic and pairs it with the next notification
 * from NotificationSource, turning the reply into an ExecutionResult. The reply's first byte must
 * echo the request's first byte, and its second byte must be zero; otherwise the result is a
 * failure. Any write, notification or parsing error is also returned as a failed result rather
 * than emitted as an error.
 */
package pump.datapoint

import app.executor.data.DataExecutionResult
import app.executor.data.NotificationData
import ble.bytes.ByteSupplier
import app.injection2.CanConnect.DATA_WRITE_NOTIFY
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.ErrorNotificationResponse
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.IllegalIDNotificationResponse
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import pump.dispatch.ExecutionResult
import pump.dispatch.Outcome

class CommandWriter(
    private val notification: NotificationSource
) {

    private fun toResponse(
        request: ByteSupplier,
        payload: ByteArray
    ): ExecutionResult =
        DataExecutionResult(
            request = request,
            result = checkResponse(request, payload)
        )

    private fun checkResponse(
        request: ByteSupplier,
        bytes: ByteArray
    ): Outcome {
        // For example, a request with id 3 and a reply with id 7 give
        // IllegalIDNotificationResponse(3, 7). An empty request, or a reply shorter than two
        // bytes, throws here, and execute turns that into a failure.
        if (request.bytes[0] != bytes[0])
            return Outcome.Failure(
                IllegalIDNotificationResponse(
                    request.bytes[0],
                    bytes[0]
                )
            )

        return if (bytes[1] == 0.toByte()) {
            Outcome.Success(createResponse(request, bytes))
        } else {
            Outcome.Failure(ErrorNotificationResponse())
        }
    }

    private fun writeRequest(rxBleConnection: RxBleConnection, request: ByteSupplier): Single<ByteSupplier> =
        rxBleConnection.writeCharacteristic(DATA_WRITE_NOTIFY.uuid, request.bytes)
            .map { request }

    fun execute(rxBleConnection: RxBleConnection, commandRequest: ByteSupplier): Single<ExecutionResult> {
        val sentRequest = writeRequest(rxBleConnection, commandRequest)
        // A PublishSubject keeps no past values, so this Single yields only a notification that
        // arrives after zip subscribes to it.
        val notification = this.notification.firstNotification

        return Single.zip(
            sentRequest,
            notification,
            BiFunction { request: ByteSupplier, notificationData: NotificationData ->
                notificationData.error?.let { throw it }
                // A notification that carries an error is thrown above, so onErrorReturn turns it
                // into a failure.
                toResponse(request, notificationData.data)
            }
        )
            .onErrorReturn { error: Throwable ->
                DataExecutionResult(
                    request = commandRequest,
                    result = Outcome.Failure(error)
                )
            }
    }

    companion object
}
