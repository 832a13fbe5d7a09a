/*
 * Turns the first payload byte into a Success or an exception: 0 keeps the whole payload as
 * Success, 1 throws a request error, and any other value throws CommandUnknownError naming
 * SetPulsingCommand.
 */
package app.pump.commands2

import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.CommandUnknownError
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.ErrorRequest
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.InvalidRequest
import app.result.Payload
import app.result.Success
import app.device.command.SetPulsingCommand
import app.bluetooth.util.ValueCodec

private const val FAILURE = 1
private const val SUCCESS = 0

/**
 * Reads byte 0 as unsigned, so 0xFF gives 255; an empty array throws before any status check.
 */
private fun extractStatusCode(bytes: ByteArray): Int =
    ValueCodec.readValue(byteArrayOf(bytes[0]), ValueCodec.IntFormat.FORMAT_UINT8)

fun Payload.parseLegacyResponse(): Success {
    return when (extractStatusCode(data)) {
        SUCCESS -> Success(data)
        FAILURE -> throw InvalidRequest()
        else -> throw CommandUnknownError(
            SetPulsingCommand::class.java.name,
            data.first().toInt()
        )
    }
}

/**
 * Matches the same 0 and 1 codes as parseLegacyResponse on the raw byte, but throws ErrorRequest
 * for 1.
 */
fun Payload.parseErrorResponse(): Success {
    return when (data.first()) {
        SUCCESS.toByte() -> Success(data)
        FAILURE.toByte() -> throw ErrorRequest()
        else -> throw CommandUnknownError(
            SetPulsingCommand::class.java.name,
            data.first().toInt()
        )
    }
}
