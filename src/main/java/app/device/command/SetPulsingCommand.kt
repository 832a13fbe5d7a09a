/*
 * Encodes a pulsing command: the 0x18 opcode byte, the mode value through FORMAT_UINT16, a count
 * through FORMAT_UINT8 and a duration through FORMAT_UINT32.
 */
package app.device.command

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT32
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8
import device.PumpAddressedCommand

class SetPulsingCommand(private val type: PulseMode, private val enabled: Boolean) : PumpAddressedCommand() {

    enum class PulseMode(val value: Int) {
        PULSING_MIN_BRIGHTNESS(0),
        PULSING_MAX_BRIGHTNESS(1),
        LIMIT_BRIGHTNESS(4),
        STATIC_ON_PLAY_PAUSE_BRIGHTNESS(15)
    }

    val opcode: Int
        get() = 0x18

    override fun encode(): ByteArray {
        val cmdEnc = byteArrayOf(opcode.toByte())
        val modeEnc = ValueCodec.encode(type.value, FORMAT_UINT16)
        // The count field is 1 whatever the constructor arguments are.
        val numEnc = ValueCodec.encode(1, FORMAT_UINT8)
        val dur = ValueCodec.encode(duration, FORMAT_UINT32)

        return ((cmdEnc + modeEnc) + numEnc) + dur
    }

    /**
     * The enabled flag only changes this duration, which is recomputed on each read: true sends
     * 1000 and false sends 10.
     */
    private val duration: Int
        get() = if (enabled) 1000 else 10

    companion object
}
