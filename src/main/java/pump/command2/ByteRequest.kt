package pump.command2

import app.bluetooth.util.ValueCodec

/**
 * Creates a request for data.
 */
class ByteRequest(
    private val value: Int = 5
) {
    /**
     * Produces a single uint8 byte, and value defaults to 5.
     */
    fun serialize(): ByteArray {
        return ValueCodec.encode(value, ValueCodec.IntFormat.FORMAT_UINT8)
    }
}
