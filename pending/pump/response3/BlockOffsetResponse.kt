package pump.response3

import app.bluetooth.util.ByteFormats
import app.result.Payload

/**
 * Payload whose offset is read as an unsigned 16-bit value when the object is created.
 */
class BlockOffsetResponse(data: ByteArray) : Payload(data) {
    val offset: Int = ByteFormats.readValue(data, ByteFormats.ByteFormat.FORMAT_UINT16)
}
