/*
 * Splits a payload into six two-byte unsigned readings, from bytes 0–1 through bytes 10–11. With
 * fewer than twelve bytes, construction throws when a slice runs past the end.
 */
package packets

import app.bluetooth.util.ValueCodec
import app.result.Payload

// Six consecutive UINT16 values
class SessionPacket(data: ByteArray) : Payload(data) {
    val firstReading = ValueCodec.readValue(data.sliceArray(0..1), ValueCodec.IntFormat.FORMAT_UINT16)
    val secondReading = ValueCodec.readValue(data.sliceArray(2..3), ValueCodec.IntFormat.FORMAT_UINT16)
    val thirdReading = ValueCodec.readValue(data.sliceArray(4..5), ValueCodec.IntFormat.FORMAT_UINT16)
    val fourthReading = ValueCodec.readValue(data.sliceArray(6..7), ValueCodec.IntFormat.FORMAT_UINT16)
    val fifthReading = ValueCodec.readValue(data.sliceArray(8..9), ValueCodec.IntFormat.FORMAT_UINT16)
    /**
     * Bytes after index 11 are never read, so longer payloads still parse without error.
     */
    val sixthReading = ValueCodec.readValue(data.sliceArray(10..11), ValueCodec.IntFormat.FORMAT_UINT16)
}
