/*
 * Encodes pulse settings as the 0x04 opcode and firstValue, each through FORMAT_UINT8, followed by
 * secondValue through FORMAT_UINT16.
 */
package app.device.command

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT8
import device.PumpAddressedCommand

class SetPulseSettingsCommand(private val firstValue: Int, private val secondValue: Int) : PumpAddressedCommand() {

    val opcode: Int
        get() = 0x04

    /**
     * The opcode here goes through ValueCodec rather than a direct toByte conversion.
     */
    override fun encode(): ByteArray {
        return (ValueCodec.encode(opcode, FORMAT_UINT8) + ValueCodec.encode(firstValue, FORMAT_UINT8)) +
                ValueCodec.encode(secondValue, FORMAT_UINT16)
    }
}
