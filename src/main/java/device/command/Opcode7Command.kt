/*
 * Encodes a command with no parameters as the single opcode byte 0x07.
 */
package device.command

import device.PumpAddressedCommand

class Opcode7Command : PumpAddressedCommand() {

    fun opcode(): Int {
        return 0x07
    }

    override fun encode(): ByteArray {
        return byteArrayOf(opcode().toByte())
    }
}
