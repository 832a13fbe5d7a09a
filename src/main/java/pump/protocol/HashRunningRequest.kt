/*
 * Encodes the hash-running query as one FORMAT_UINT8 command byte with no payload.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec

object HashRunningRequest {
    private val command: Int = PumpCommand.HASH_RUNNING.code

    fun toBytes(): ByteArray =
        ValueCodec.encode(command, ValueCodec.IntFormat.FORMAT_UINT8)
}
