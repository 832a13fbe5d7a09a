/*
 * Parses a flash-page reply packet into its buffer result kind, reading only the first byte as an
 * unsigned value.
 */
package pump.flash

import app.bluetooth.util.ValueCodec
import pump.response2.ResponseParser

data class FlashPageResponse(
    val bufferResponseType: BufferResponseType
) {
    companion object PARSER : ResponseParser<FlashPageResponse> {

        override fun parse(data: ByteArray): FlashPageResponse {
            checkSize(data, 20)
            val responsePayload = byteArrayOf(data[0])
            val responseTypeCode = ValueCodec.readValue(responsePayload, ValueCodec.IntFormat.FORMAT_UINT8)
            // A byte of 7 matches no code and falls back to UNKNOWN; -1 can never match an
            // unsigned byte.
            val responseType = BufferResponseType.values().firstOrNull { it.code == responseTypeCode }
                ?: BufferResponseType.UNKNOWN
            return FlashPageResponse(
                bufferResponseType = responseType
            )
        }
    }
}
