/*
 * Encodes one segment of a page write: a command byte with its high bit set, then the page number
 * and the segment index as FORMAT_UINT8 values, then the segment bytes.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8
import com.welvatec.elviepump.libraries.bluetooth.core.errors.WrongByteArraySizeException

class PageWriteRequest(
    private val pageNumber: Int,
    private val segmentIndex: Int,
    private val segment: ByteArray
) {
    private val command: Int = PumpCommand.WRITE.code

    // Single command byte with its high bit set
    private fun encodeCommand(command: Int): ByteArray =
        byteArrayOf(
            (ValueCodec.encode(command, ValueCodec.IntFormat.FORMAT_UINT8)[0].toInt() or 0x80).toByte()
        )

    fun toBytes(): ByteArray {
        // Segments of 0 to 17 bytes are accepted, an empty one included; an 18-byte segment throws
        // before anything is encoded.
        if (segment.size > 17) {
            throw WrongByteArraySizeException("Page's segment")
        }

        return with(ValueCodec) {
            // encodeCommand turns WRITE (0x05) into 0x05 or 0x80 = 0x85.
            encodeCommand(command) +
                encode(pageNumber, FORMAT_UINT8) +
                encode(segmentIndex, FORMAT_UINT8) +
                segment
        }
    }
}
