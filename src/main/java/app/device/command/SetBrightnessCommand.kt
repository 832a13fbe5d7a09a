/*
 * Builds a brightness command: the 0x03 opcode byte followed by the brightness level encoded with
 * FORMAT_UINT8, which defaults to 1.
 */
package app.device.command

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8
import device.PumpAddressedCommand

class SetBrightnessCommand(private val brightness: Int = 1) : PumpAddressedCommand() {

    val opcode: Int
        get() = 0x03

    override fun encode(): ByteArray {
        return byteArrayOf(opcode.toByte()) + ValueCodec.encode(brightness, FORMAT_UINT8)
    }
}
