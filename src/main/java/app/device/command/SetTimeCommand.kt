/*
 * Encodes a set-time command as the 0x00 opcode byte followed by value encoded with FORMAT_UINT16.
 */
package app.device.command

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import device.PumpAddressedCommand

class SetTimeCommand(private val value: Int) : PumpAddressedCommand() {

    val opcode: Int
        get() = 0x00

    override fun encode(): ByteArray {
        return byteArrayOf(opcode.toByte()) + ValueCodec.encode(value, FORMAT_UINT16)
    }
}
