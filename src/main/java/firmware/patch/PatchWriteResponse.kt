/*
 * Decodes the reply to one written patch chunk. A status byte of 1 selects a 20-byte failure
 * layout holding an error code, an expected chunk index and a chunk hash. Any other status uses a
 * 17-byte success layout that holds only the hash. Both paths return the hash as hex. On success,
 * error and expectedChunkIndex are null.
 */
package firmware.patch

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.toHexString
import pump.response2.ResponseParser

data class PatchWriteResponse(
    val success: Boolean,
    val chunkHashValue: String,
    val error: PatchErrorCode?,
    val expectedChunkIndex: Int?
) {

    companion object : ResponseParser<PatchWriteResponse> {
        private val successHashRange = 1..16
        /**
         * The failure layout is: byte 1 is the error code, bytes 2 to 3 a 16-bit index, bytes 4 to
         * 19 a 16-byte hash, so 20 bytes in total.
         */
        private val indexRange = 2..3
        private val chunkHashRange = 4..19

        private fun parseFailure(data: ByteArray): PatchWriteResponse {

            // An unlisted error byte makes fromCode throw rather than yield a null error.
            val error = ValueCodec.readValue(byteArrayOf(data[1]), ValueCodec.IntFormat.FORMAT_UINT8).let { errorCode ->
                PatchErrorCode.fromCode(errorCode)
            }

            val expectedChunkIndex =
                ValueCodec.readValue(data.sliceArray(indexRange), ValueCodec.IntFormat.FORMAT_UINT16)

            val chunkHash = data.sliceArray(chunkHashRange).toHexString()

            return PatchWriteResponse(false, chunkHash, error, expectedChunkIndex)
        }

        private fun parseSuccess(data: ByteArray): PatchWriteResponse {
            val hashBytes = data.sliceArray(successHashRange)
            val hashHex = hashBytes.toHexString()
            return PatchWriteResponse(true, hashHex, null, null)
        }

        override fun validateLength(data: ByteArray, length: Int) =
            checkMinSize(data, length)

        override fun validateHeader(data: ByteArray) =
            checkNotEmpty(data)

        override fun parse(data: ByteArray): PatchWriteResponse {

            validateHeader(data)

            val isError = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8) == 1

            if (isError) {
                val failureLength = 20
                validateLength(data, failureLength)
                return parseFailure(data)
            }

            val successLength = 17
            validateLength(data, successLength)
            return parseSuccess(data)
        }
    }
}
