/*
 * Builds a two-byte session-state query: byte 2 followed by the power mode's code cut to one byte.
 */
package app.session.request

import ble.bytes.ByteSupplier
import app.lima.LimaPowerMode

class GetSessionStateRequest(private val sessionType: LimaPowerMode) : ByteSupplier {

    override val bytes: ByteArray get() = byteArrayOf(2, sessionType.code.toByte())

    companion object
}
