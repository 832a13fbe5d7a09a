/*
 * Encodes a data-transfer command: the 0x01 opcode byte, count encoded with FORMAT_UINT16, one
 * length byte, then the raw data bytes.
 */
package app.device.command

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.ValueCodec.IntFormat.FORMAT_UINT16
import device.PumpAddressedCommand

class SendDataCommand(private val data: ByteArray, private val count: Int) : PumpAddressedCommand() {

    val opcode: Int
        get() = 0x01


    override fun encode(): ByteArray {
        val d = byteArrayOf(opcode.toByte())
        val countEnc = ValueCodec.encode(count, FORMAT_UINT16)
        // Only the low eight bits of data.size are kept, so a 300-byte array is announced with
        // length 44.
        val size = byteArrayOf(data.size.toByte())
        return ((d + countEnc) + size) + data
    }
}
