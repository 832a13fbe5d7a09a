/*
 * Decodes a reply with a status byte at index 1 and a 32-bit session count at indices 2 to 5;
 * index 0 is not read. The count is decoded whatever the status, so every payload must hold at
 * least six bytes or sliceArray throws.
 */
package pump.session.response

import app.pump.model.DeviceInfoValue
import app.bluetooth.util.ValueCodec.Companion.readValue
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT32
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8

class GetAvailableSessionsResponse(data: ByteArray) : DeviceInfoValue {
    companion object {
        private val resultRange = 1..1
        private val sessionsCountRange = 2..5
    }

    private val result: Int = data.sliceArray(resultRange).readValue(FORMAT_UINT8)
    val sessionsCount: Int = data.sliceArray(sessionsCountRange).readValue(FORMAT_UINT32)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GetAvailableSessionsResponse::class.java != other?.javaClass) return false

        other as GetAvailableSessionsResponse

        if (result != other.result) return false

        return sessionsCount == other.sessionsCount
    }

    /**
     * Status 0 with 3 sessions hashes to 0*31+3 = 3.
     */
    override fun hashCode(): Int = result * 31 + sessionsCount

    override fun toString(): String =
        "GetAvailableSessionsResponse(result=$result, sessionsCount=$sessionsCount)"
}
