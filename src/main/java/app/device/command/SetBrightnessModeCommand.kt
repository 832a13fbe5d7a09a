/*
 * Encodes a two-byte brightness-mode command: the 0x19 opcode followed by the chosen mode's value.
 */
package app.device.command

import device.PumpAddressedCommand

class SetBrightnessModeCommand(private val type: BrightnessType) : PumpAddressedCommand() {

    /**
     * Each value is sent as one byte through toByte, so 15 goes out as 0x0F.
     */
    enum class BrightnessType(val value: Int) {
        PULSING_MIN_BRIGHTNESS(0),
        PULSING_MAX_BRIGHTNESS(1),
        LIMIT_BRIGHTNESS(4),
        STATIC_ON_PLAY_PAUSE_BRIGHTNESS(15)
    }

    val opcode: Int
        get() = 0x19

    override fun encode(): ByteArray = byteArrayOf(opcode.toByte(), type.value.toByte())
}
