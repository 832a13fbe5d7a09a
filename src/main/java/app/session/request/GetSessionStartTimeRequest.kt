/*
 * Builds a session start-time request: byte 6, the power mode's code as one byte, then sessionId
 * encoded with FORMAT_UINT16.
 */
package app.session.request

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import ble.bytes.ByteSupplier
import app.lima.LimaPowerMode

class GetSessionStartTimeRequest(
    private val sessionType: LimaPowerMode,
    private val sessionId: Int
) : ByteSupplier {

    override val bytes: ByteArray get() {
        return byteArrayOf(6, sessionType.code.toByte()) + ValueCodec.encode(sessionId, FORMAT_UINT16)
    }

    /**
     * Only sessionId is shown; the session type is left out of the text.
     */
    override fun toString(): String {
        return "GetSessionStartTimeRequest(sessionId=$sessionId)"
    }

    companion object
}
