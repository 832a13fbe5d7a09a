package app.session.request

import ble.bytes.ByteSupplier
import app.lima.LimaPowerMode

class GetSessionStateRequest(private val sessionType: LimaPowerMode) : ByteSupplier {

    /**
     * Command byte 2, then the session type code cut to one byte.
     */
    override fun getBytes(): ByteArray = byteArrayOf(2, sessionType.code.toByte())

    companion object
}
