/*
 * Encodes a two-byte command: opcode 0x0B is not used here; opcode 0x0E is followed by the code's
 * low byte.
 */
package device.command

import com.welvatec.elviepump.data.domain.device.ValnoRo
import device.PumpAddressedCommand

class ValnoRoCommand(
    private val valnoRo: ValnoRo
) : PumpAddressedCommand() {

    fun opcode(): Int {
        return 0x0E
    }

    override fun encode(): ByteArray {
        return byteArrayOf(opcode().toByte(), valnoRo.code.toByte())
    }
}
