/*
 * Parses a hash reply into hex text. Unlike HashResponse, a status of 1 throws a single shared
 * exception without reading an error code, so a one-byte error frame is enough to trigger it.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.toHexString
import com.welvatec.elviepump.libraries.bluetooth.pump.response.firmware.HashRunningErrorException
import pump.response2.ResponseParser

data class HashRunningResponse(val hashValue: String) {

    companion object : ResponseParser<HashRunningResponse> {

        override fun validateLength(data: ByteArray, length: Int) =
            checkMinSize(data, length)

        override fun validateHeader(data: ByteArray) =
            checkNotEmpty(data)

        override fun parse(data: ByteArray): HashRunningResponse {
            validateHeader(data)

            val isError = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8) == 1
            val hashSuccessLength = 17 // status + 16 hash bytes

            if (isError) {
                throw HashRunningErrorException
            }

            // Length is checked only after the status test, so the 17-byte minimum applies just to
            // success frames.
            validateLength(data, hashSuccessLength)

            val hashRange = 1..16
            val hashBytes = data.sliceArray(hashRange)
            val hashHex = hashBytes.toHexString()

            return HashRunningResponse(hashHex)
        }
    }
}
