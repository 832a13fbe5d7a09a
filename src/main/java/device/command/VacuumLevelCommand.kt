/*
 * Encodes opcode 0x0B followed by the level's value, keeping only its low byte. For example, 300
 * would become 44.
 */
package device.command

import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import device.PumpAddressedCommand

class VacuumLevelCommand(
    private val vacumLvl: VacuumLevel
) : PumpAddressedCommand() {

    fun opcode(): Int {
        return 0x0B
    }

    override fun encode(): ByteArray {
        return byteArrayOf(opcode().toByte(), vacumLvl.value.toByte())
    }
}
