package app.pump.command

import device.PumpAddressedCommand

/**
 * Fixed Opcode Command
 *
 * The command doesn't accept a payload value. It sends out the command id
 * without any extra or non-fixed parts.
 *
 * 0 -> Opcode [0x17]
 */
class FixedOpcodeCommand : PumpAddressedCommand() {

    val commandId = 0x17

    /**
     * Always one byte, the opcode.
     */
    override fun encode(): ByteArray {
        return byteArrayOf(
            commandId.toByte()
        )
    }
}
