/*
 * Subscribes to notifications on the BLOCK_ACCESS characteristic and writes a WordRequest to that
 * same characteristic, then reports whether the first notification passed the ZeroLeadingBytes
 * check.
 */
package app.signin

import io.reactivex.Single
import io.reactivex.functions.BiFunction
import protocol.ZeroLeadingBytes
import pump.command2.WordRequest
import com.polidea.rxandroidble2.RxBleConnection

class DeleteSessionValidator {

    fun validateDeleteSession(value: Int, connection: RxBleConnection): Single<Boolean> {
        val validateDeleteSession = observeSessionValidity(connection)
        val observeDeleteSession = writeDeleteSession(connection, value)
        // The zip waits for both the first notification and the write result and discards the
        // written bytes; a notification error becomes false, but a failed write still fails the
        // whole Single.
        return Single.zip(validateDeleteSession, observeDeleteSession, BiFunction<Boolean, ByteArray, Boolean> { deleteSessionValid, _ -> deleteSessionValid })
    }

    private fun observeSessionValidity(connection: RxBleConnection) = connection
            .setupNotification(BleCharacteristic.BLOCK_ACCESS.uuid)
            .flatMap { it }
            .map { ZeroLeadingBytes(it).isLeadingZero() }
            .onErrorReturn { false }
            .firstOrError()

    private fun writeDeleteSession(connection: RxBleConnection, value: Int) =
            connection.writeCharacteristic(BleCharacteristic.BLOCK_ACCESS.uuid, WordRequest(value = value).serialize())
}
