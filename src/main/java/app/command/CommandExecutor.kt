/*
 * Sends one command over BLE and pairs it with its reply. The request bytes are written to the
 * control characteristic while CommandNotification supplies the next notification. The two are
 * zipped and the reply is checked against the request. Any error from writing, waiting or parsing
 * is logged and returned as a Failure result, not as an error signal.
 */
package app.command

import app.signin.BleCharacteristic
import ble.bytes.ByteSupplier
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.ErrorNotificationResponse
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.IllegalIDNotificationResponse
import com.welvatec.elviepump.libraries.bluetooth.lima.error.command.LimaCommandError
import io.reactivex.Single
import timber.log.Timber
import pump.dispatch.Outcome
import com.polidea.rxandroidble2.RxBleConnection

class CommandExecutor(private val commandNotification: CommandNotification) {

    fun execute(connection: RxBleConnection, commandRequest: ByteSupplier): Single<CommandExecutionResult> {
        val write = writeAndAwait(connection, commandRequest)

        // This Single subscribes to a PublishSubject only when zip subscribes, so a notification
        // that arrives before then is never seen.
        val response = commandNotification.awaitFirstResponse()

        // A reply shorter than two bytes makes the parser throw inside zip, and the handler below
        // turns that into a Failure.
        return Single.zip(write, response) { request, data -> CommandExecutionResult(request, request.parseResponse(data)) }
            .onErrorReturn { t ->
                Timber.e(LimaCommandError(commandRequest, t))
                CommandExecutionResult(request = commandRequest, response = Outcome.Failure(t))
            }
    }

    private fun writeAndAwait(connection: RxBleConnection, request: ByteSupplier) =
        connection.writeCharacteristic(BleCharacteristic.CONTROL_WRITE_NOTIFY.uuid, request.bytes)
            .map { request }

    // The reply has to repeat the request's first byte; a zero second byte marks success.
    private fun ByteSupplier.parseResponse(response: ByteArray) = when {
        bytes[0] != response[0] -> Outcome.Failure(IllegalIDNotificationResponse(bytes[0], response[0]))
        response[1].toInt() == 0 -> Outcome.Success(createCommand(this, response))
        else -> Outcome.Failure(ErrorNotificationResponse())
    }

    companion object
}
