/*
 * Encodes a two-byte command: opcode 0x10, then a flag byte whose bit 4 is set only when enabled,
 * which is the default.
 */
package device.command

import device.PumpAddressedCommand
import kotlin.experimental.or

class ToggleCommand(
    private val enabled: Boolean = true
) : PumpAddressedCommand() {

    companion object

    fun opcode(): Int {
        return 0x10
    }

    override fun encode(): ByteArray {
        val data = byteArrayOf(opcode().toByte(), 0b0000_0000)
        if (enabled) {
            // Enabled gives 0x10, 0x10; disabled gives 0x10, 0x00.
            data[1] = data[1].or(0b0001_0000)
        }
        return data
    }
}
