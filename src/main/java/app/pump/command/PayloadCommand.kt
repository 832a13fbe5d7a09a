package app.pump.command

import device.PumpAddressedCommand

/**
 * Payload Command
 *
 * The command accepts a payload value. The value is passed to the relevant
 * pump command.
 *
 * 0 -> Opcode [0x16]
 * 1 -> Payload
 * 2 -> 0x00
 */
class PayloadCommand(private val payload: Int) : PumpAddressedCommand() {

    val commandId = 0x16

    override fun encode(): ByteArray {
        return byteArrayOf(
                commandId.toByte(),
                payload.toByte(),
                0
        )
    }
}
