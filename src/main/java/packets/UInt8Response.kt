/*
 * Reads the payload as one unsigned 8-bit value; empty() supplies a single zero byte.
 */
package packets

import app.bluetooth.util.ValueCodec
import app.result.Payload

class UInt8Response(data: ByteArray) : Payload(data) {
    val value = ValueCodec.readValue(data, ValueCodec.IntFormat.FORMAT_UINT8)

    companion object Factory {
        fun empty() = UInt8Response(byteArrayOf(0))
    }
}
