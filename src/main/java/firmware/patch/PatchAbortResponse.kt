/*
 * Maps an abort reply to a success flag taken from its first byte.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import pump.response2.ResponseParser

data class PatchAbortResponse(val success: Boolean) {

    companion object : ResponseParser<PatchAbortResponse> {

        override fun validateLength(data: ByteArray, length: Int) =
            checkMinSize(data, length)

        override fun parse(data: ByteArray): PatchAbortResponse {
            // Only the status byte is read, so a one-byte minimum is enough and any further bytes
            // are ignored.
            val expectedFrameLength = 1

            validateLength(data, expectedFrameLength)

            val statusByte = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8)
            // Any nonzero status, not just 1, is reported as failure.
            val success = statusByte == 0

            return PatchAbortResponse(success)
        }

    }
}
