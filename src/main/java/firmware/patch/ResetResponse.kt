/*
 * Maps a reset reply to a success flag, reading only the status byte after checkSize has validated
 * the frame against 20 bytes.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import pump.response2.ResponseParser

data class ResetResponse(val success: Boolean) {

    companion object : ResponseParser<ResetResponse> {

        override fun validateLength(data: ByteArray, length: Int) =
            checkSize(data, length)

        override fun parse(data: ByteArray): ResetResponse {
            // The full 20-byte size is checked even though only byte 0 is read.
            val statusOnly1 = 20

            validateLength(data, statusOnly1)

            val statusByte = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8)
            val success = statusByte == 0

            return ResetResponse(success)
        }
    }

}
