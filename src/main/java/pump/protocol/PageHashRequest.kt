/*
 * Pairs a page number with an expected page hash and encodes them after the FLASH_PAGE command
 * byte, with the page number as FORMAT_UINT16 and the hash appended raw.
 */
package pump.protocol

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8
import com.welvatec.elviepump.libraries.bluetooth.core.errors.WrongByteArraySizeException

class PageHashRequest(
    private val pageNumber: Int,
    private val expectedPageHash: ByteArray
) {
    private val command: Int = PumpCommand.FLASH_PAGE.code

    // The expected hash must be a 16-byte MD5 digest
    fun toBytes(): ByteArray =
        if (expectedPageHash.size == 16) {
            with(ValueCodec) {
                encode(command, FORMAT_UINT8) +
                    encode(pageNumber, FORMAT_UINT16) +
                    expectedPageHash
            }
        } else {
            throw WrongByteArraySizeException("Expected md5 hash")
        }
}
