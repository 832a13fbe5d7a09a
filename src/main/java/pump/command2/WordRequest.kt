/*
 * Encodes a one-byte kind, default 1, followed by a two-byte value, giving three bytes.
 */
package pump.command2

import app.bluetooth.util.ValueCodec

/**
 * Creates a request for data.
 */
class WordRequest(
    private val kind: Int = 1,
    private val value: Int
) {
    fun serialize(): ByteArray {
        return ValueCodec.encode(kind, ValueCodec.IntFormat.FORMAT_UINT8) +
            ValueCodec.encode(value, ValueCodec.IntFormat.FORMAT_UINT16)
    }
}
