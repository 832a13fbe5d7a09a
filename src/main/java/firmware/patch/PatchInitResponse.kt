/*
 * Turns a patch-init reply into a success flag.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import pump.response2.ResponseParser

data class PatchInitResponse(val success: Boolean) {

    companion object : ResponseParser<PatchInitResponse> {

        override fun validateHeader(data: ByteArray) =
            checkNotEmpty(data)

        override fun parse(data: ByteArray): PatchInitResponse {
            // This parser overrides no length validation; only the non-empty check guards the read
            // of data[0].
            validateHeader(data)

            val statusByte = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8)
            // Status 0 means success and every other value means failure.
            val success = statusByte == 0

            return PatchInitResponse(success)
        }

    }
}
