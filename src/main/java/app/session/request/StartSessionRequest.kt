/*
 * Builds a two-byte start-session request: byte 3 followed by the power mode's code cut to one
 * byte.
 */
package app.session.request

import ble.bytes.ByteSupplier
import app.lima.LimaPowerMode

class StartSessionRequest(private val sessionType: LimaPowerMode) : ByteSupplier {

    override val bytes: ByteArray get() = byteArrayOf(3, sessionType.code.toByte())

    companion object
}
