/*
 * Payload whose offset is read from its data as an unsigned 16-bit value.
 */
package pump.response3

import app.bluetooth.util.ValueCodec
import app.result.Payload

class BlockOffsetResponse(data: ByteArray) : Payload(data) {
    val offset: Int = ValueCodec.readValue(data, ValueCodec.IntFormat.FORMAT_UINT16)
}
