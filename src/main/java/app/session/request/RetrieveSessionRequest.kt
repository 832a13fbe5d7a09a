/*
 * Builds a session retrieval request: byte 9, the power mode's code as one byte, then sessionId
 * encoded with FORMAT_UINT16.
 */
package app.session.request

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import ble.bytes.ByteSupplier
import app.lima.LimaPowerMode

class RetrieveSessionRequest(
    private val sessionType: LimaPowerMode,
    private val sessionId: Int,
    val eventsCount: Int
) : ByteSupplier {

    /**
     * eventsCount is not written into the payload; it stays readable by callers and appears in
     * toString.
     */
    override val bytes: ByteArray get() {
        return byteArrayOf(9, sessionType.code.toByte()) +
            ValueCodec.encode(sessionId, FORMAT_UINT16)
    }

    override fun toString(): String {
        return "RetrieveSessionRequest(sessionId=$sessionId, eventsCount=$eventsCount)"
    }

    companion object
}
