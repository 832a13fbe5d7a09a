/*
 * Turns a command's reply payload into a Success or an exception by reading the status code in the
 * first byte of data. Every parser maps a zero status to a Success over the unchanged data.
 * Anything it does not recognise becomes CommandUnknownError, carrying a command class name and
 * the byte as a signed Int. The parsers differ only in which codes get their own exception and
 * which class name they report. PumpAddressedCommand.parse picks one of them for each request
 * type. An empty data makes first() throw NoSuchElementException before any branch is tried.
 */
package app.pump.commands2

import app.bluetooth.util.extractBits
import app.device.command.SendDataCommand
import app.device.command.SetBrightnessCommand
import app.device.command.SetBrightnessModeCommand
import app.device.command.SetLimitCommand
import app.device.command.SetPulseSettingsCommand
import app.device.command.SetPulsingCommand
import app.device.command.SetTimeCommand
import app.result.Payload
import app.result.Success
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.CommandUnknownError
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.InappropriateType
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.InvalidEntryID
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.InvalidRequest
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.InvalidSize
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.ValidationFailed

/**
 * Status 1 means validation failed; any other non-zero byte, e.g. 5, becomes CommandUnknownError
 * naming SetBrightnessCommand with code 5.
 */
@Throws(CommandUnknownError::class, ValidationFailed::class)
fun Payload.parseValidated(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)

        1.toByte() -> throw ValidationFailed()

        else -> throw CommandUnknownError(SetBrightnessCommand::class.java.name, data.first().toInt())
    }
}

@Throws(CommandUnknownError::class, ValidationFailed::class)
fun Payload.parseWithValidationFailure(): Success {
    // Unlike the other parsers, only the status bit selected by extractBits(1, 1) is compared, not the
    // whole byte.
    return when (data.first().extractBits(1, 1)) {
        0 -> Success(data)

        // On an unlisted bit value the code reported is the whole first byte, not the extracted
        // bit.
        1 -> throw ValidationFailed()

        else -> throw CommandUnknownError(SetPulseSettingsCommand::class.java.name, data.first().toInt())
    }
}

/**
 * Same codes as parseRequestReply; the two differ only in the class name put into
 * CommandUnknownError.
 */
@Throws(CommandUnknownError::class, InvalidRequest::class)
fun Payload.parseInvalidRequest(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)

        1.toByte() -> throw InvalidRequest()

        else -> throw CommandUnknownError(SetLimitCommand::class.java.name, data.first().toInt())
    }
}

@Throws(CommandUnknownError::class, InvalidSize::class)
fun Payload.parseInvalidSize(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)

        1.toByte() -> throw InvalidSize()

        else -> throw CommandUnknownError(SetTimeCommand::class.java.name, data.first().toInt())
    }
}

@Throws(CommandUnknownError::class, InvalidRequest::class)
fun Payload.parseRequestReply(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)

        1.toByte() -> throw InvalidRequest()

        else -> throw CommandUnknownError(SendDataCommand::class.java.name, data.first().toInt())
    }
}

/**
 * Only 0 is accepted here; even status 1 is reported as CommandUnknownError.
 */
@Throws(CommandUnknownError::class)
fun Payload.parseSimple(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)

        else -> throw CommandUnknownError(SetBrightnessModeCommand::class.java.name, data.first().toInt())
    }
}

/**
 * A byte of 0xFF is reported as code -1, because Byte.toInt sign-extends.
 */
@Throws(CommandUnknownError::class, InappropriateType::class, InvalidEntryID::class)
fun Payload.parseEntryOutcome(): Success {
    return when (data.first()) {
        0.toByte() -> Success(data)

        1.toByte() -> throw InvalidEntryID()

        2.toByte() -> throw InappropriateType()

        else -> throw CommandUnknownError(SetPulsingCommand::class.java.name, data.first().toInt())
    }
}
