/*
 * Encodes a command with no parameters as the single opcode byte 0x08.
 */
package device.command

import device.PumpAddressedCommand

class Opcode8Command : PumpAddressedCommand() {

    fun opcode(): Int {
        return 0x08
    }

    override fun encode(): ByteArray {
        return byteArrayOf(opcode().toByte())
    }

}
