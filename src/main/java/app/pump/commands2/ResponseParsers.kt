/*
 * Status checks for responses to the ToggleCommand, Opcode7 to Opcode10, ValnoRo and VacuumLevel
 * commands, each reading only the first payload byte. A 0 returns Success wrapping the full
 * payload; 1, and for the command and query parsers also 2, map to CommandMalformedRequest or
 * CommandCannotComply. Any other value throws CommandUnknownError carrying the byte as a signed
 * Int and the class name of the command that parser names. An empty payload makes data.first()
 * throw instead.
 */
package app.pump.commands2

import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.CommandCannotComply
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.CommandMalformedRequest
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.CommandUnknownError
import device.command.ValnoRoCommand
import device.command.Opcode10Command
import device.command.Opcode7Command
import device.command.Opcode8Command
import device.command.Opcode9Command
import device.command.ToggleCommand
import device.command.VacuumLevelCommand
import app.result.Payload
import app.result.Success

fun Payload.parseStatusResponse(): Success {
    // A byte of 0x80 reaches the else branch and reports -128, because toInt keeps the sign.
    return when (data.first()) {
        0.toByte() -> Success(data)
        1.toByte() -> throw CommandCannotComply()
        else -> throw CommandUnknownError(
            Opcode7Command::class.java.name,
            data.first().toInt()
        )
    }
}

fun Payload.parseDataResponse(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)
        1.toByte() -> throw CommandCannotComply()
        else -> throw CommandUnknownError(
            Opcode8Command::class.java.name,
            data.first().toInt()
        )
    }
}

fun Payload.parseAckResponse(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)
        1.toByte() -> throw CommandCannotComply()
        else -> throw CommandUnknownError(
            Opcode9Command::class.java.name,
            data.first().toInt()
        )
    }
}

/**
 * Unlike the status, data, ack and settings parsers, 1 here means a malformed request.
 */
fun Payload.parseMalformedResponse(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)
        1.toByte() -> throw CommandMalformedRequest()
        else -> throw CommandUnknownError(
            ValnoRoCommand::class.java.name,
            data.first().toInt()
        )
    }
}

/**
 * Byte 2 throws CommandCannotComply, while byte 3 falls through to CommandUnknownError with 3.
 */
fun Payload.parseCommandResponse(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)
        1.toByte() -> throw CommandMalformedRequest()
        2.toByte() -> throw CommandCannotComply()
        else -> throw CommandUnknownError(
            VacuumLevelCommand::class.java.name,
            data.first().toInt()
        )
    }
}

fun Payload.parseQueryResponse(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)
        1.toByte() -> throw CommandMalformedRequest()
        2.toByte() -> throw CommandCannotComply()
        else -> throw CommandUnknownError(
            ToggleCommand::class.java.name,
            data.first().toInt()
        )
    }
}

fun Payload.parseSettingsResponse(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)
        1.toByte() -> throw CommandCannotComply()
        else -> throw CommandUnknownError(
            Opcode10Command::class.java.name,
            data.first().toInt()
        )
    }
}
