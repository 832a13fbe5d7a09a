/*
 * Builds a session-firmware request: byte 5, the power mode's code as one byte, then sessionId
 * encoded with FORMAT_UINT16.
 */
package app.session.request

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import ble.bytes.ByteSupplier
import app.lima.LimaPowerMode

class GetSessionFirmwareRequest(
    private val sessionType: LimaPowerMode,
    private val sessionId: Int
) : ByteSupplier {

    override val bytes: ByteArray get() {
        return byteArrayOf(5, sessionType.code.toByte()) + ValueCodec.encode(sessionId, FORMAT_UINT16)
    }

    /**
     * The label is the shorter GetSessionFWRequest, and only sessionId is shown.
     */
    override fun toString(): String {
        return "GetSessionFWRequest(sessionId=$sessionId)"
    }

    companion object
}
