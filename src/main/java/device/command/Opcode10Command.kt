/*
 * Encodes a command with no parameters as the single opcode byte 0x0A.
 */
package device.command

import device.PumpAddressedCommand

class Opcode10Command : PumpAddressedCommand() {

    fun opcode(): Int {
        return 0x0A
    }

    override fun encode(): ByteArray {
        return byteArrayOf(opcode().toByte())
    }

}
