/*
 * Encodes the version query as a single FORMAT_UINT8 command byte with no payload.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec

object VersionRequest {
    private val command: Int = PumpCommand.VERSION.code

    fun toBytes(): ByteArray =
        ValueCodec.encode(command, ValueCodec.IntFormat.FORMAT_UINT8)
}
