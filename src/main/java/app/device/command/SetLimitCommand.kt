/*
 * Encodes a two-byte limit command: the 0x05 opcode followed by the low byte of value.
 */
package app.device.command

import device.PumpAddressedCommand

class SetLimitCommand(private val value: Int = 0) : PumpAddressedCommand() {

    val opcode: Int
        get() = 0x05

    override fun encode(): ByteArray = byteArrayOf(opcode.toByte(), value.toByte())
}
