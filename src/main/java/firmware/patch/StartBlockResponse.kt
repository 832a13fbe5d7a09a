/*
 * Parses a start-block reply into a success flag. checkSize runs against 20 bytes before data[0]
 * is read, and only a status of 0 counts as success.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import pump.response2.ResponseParser

data class StartBlockResponse(val success: Boolean) {

    companion object : ResponseParser<StartBlockResponse> {

        override fun validateLength(data: ByteArray, length: Int) =
            checkSize(data, length)

        override fun parse(data: ByteArray): StartBlockResponse {
            val expectedFrameLength = 20

            validateLength(data, expectedFrameLength)

            val statusByte = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8)
            val success = statusByte == 0

            return StartBlockResponse(success)
        }
    }
}
