/*
 * Turns a hash reply into a hex string, or throws when the device reports failure. A status byte
 * of 1 selects the error path, which needs a second byte carrying a firmware error code. Any other
 * status expects 16 hash bytes after it.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.toHexString
import app.firmware.error.FirmwareErrorCode
import com.welvatec.elviepump.libraries.bluetooth.pump.errors.HashErrorException
import pump.response2.ResponseParser

data class HashResponse(val hashValue: String) {

    companion object : ResponseParser<HashResponse> {

        override fun validateLength(data: ByteArray, length: Int) =
            checkMinSize(data, length)

        override fun validateHeader(data: ByteArray) =
            checkNotEmpty(data)

        override fun parse(data: ByteArray): HashResponse {
            validateHeader(data)

            // Only the value 1 counts as an error, so a status of 0 or 2 both go to the success
            // path.
            val isError = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8) == 1
            val hashSuccessLength = 17 // status + 16 hash bytes

            if (isError) {
                val errorLength = 2
                validateLength(data, errorLength)
                val errCode = ValueCodec.readValue(byteArrayOf(data[1]), ValueCodec.IntFormat.FORMAT_UINT8)
                throw HashErrorException(FirmwareErrorCode.fromCode(errCode))
            }

            validateLength(data, hashSuccessLength)

            // The range is inclusive: indices 1 to 16 are 16 bytes, which is why 17 bytes are
            // required.
            val hashRange = 1..16
            val hashBytes = data.sliceArray(hashRange)
            val hashHex = hashBytes.toHexString()

            return HashResponse(hashHex)
        }
    }
}
