/*
 * Turns a jump reply into a success flag: status 0 means success and any other value means
 * failure.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import pump.response2.ResponseParser

data class JumpResponse(val success: Boolean) {

    companion object : ResponseParser<JumpResponse> {

        override fun validateLength(data: ByteArray, length: Int) =
            checkSize(data, length)

        override fun parse(data: ByteArray): JumpResponse {
            val expectedFrameLength = 20

            // Validates with checkSize rather than the checkMinSize used by the hash parsers,
            // before data[0] is read.
            validateLength(data, expectedFrameLength)

            val statusByte = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8)
            val success = statusByte == 0

            return JumpResponse(success)
        }

    }
}
