/*
 * Reads the whole payload as one unsigned 32-bit value; empty() builds an instance from four zero
 * bytes.
 */
package packets

import app.bluetooth.util.ValueCodec
import app.result.Payload

class UInt32Response(data: ByteArray) : Payload(data) {
    val value = ValueCodec.readValue(data, ValueCodec.IntFormat.FORMAT_UINT32)

    companion object Factory {
        fun empty() = UInt32Response(byteArrayOf(0, 0, 0, 0))
    }
}
