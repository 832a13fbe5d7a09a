/*
 * Encodes a command with no parameters as the single opcode byte 0x09.
 */
package device.command

import device.PumpAddressedCommand

class Opcode9Command : PumpAddressedCommand() {

    fun opcode(): Int {
        return 0x09
    }

    override fun encode(): ByteArray {
        return byteArrayOf(opcode().toByte())
    }

}
