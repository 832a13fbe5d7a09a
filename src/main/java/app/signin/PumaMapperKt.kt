/*
 * Translates app-level device commands, results and vacuum levels into pump request and response
 * types, and throws IllegalArgumentException for inputs that have no counterpart.
 */
package app.signin

import app.commands.CommandResponse
import app.commands.DeviceCommand
import app.result.Failure
import app.result.Result
import app.result.Success
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel
import device.PumpAddressedCommand
import device.command.Opcode10Command
import device.command.Opcode8Command
import device.command.Opcode9Command
import device.command.ToggleCommand
import device.command.VacuumLevelCommand

fun DeviceCommand.toPumaRequest(): PumpAddressedCommand =
    when (this) {
        is DeviceCommand.StartSession ->
            ToggleCommand(enabled = useDefaultConfiguration)
        is DeviceCommand.PauseDevice -> Opcode9Command()
        is DeviceCommand.StopSession -> Opcode8Command()
        is DeviceCommand.SetVacuumLevel -> VacuumLevelCommand(vacuumLevel.toVacuumLevel())
        is DeviceCommand.SwitchModeRequest -> Opcode10Command()

        // ResetDevice and UpdateStimExprInitialValues have no pump request here, so passing either
        // one throws instead of building a command.
        DeviceCommand.ResetDevice, is DeviceCommand.UpdateStimExprInitialValues ->
            throw IllegalArgumentException("Invalid request for puma ${this::class.simpleName}")
    }

/**
 * A Result that is neither Success nor Failure becomes an ErrorResponse wrapping an
 * IllegalStateException, rather than throwing.
 */
fun Result.toResponseState() =
    when (this) {
        is Success -> CommandResponse.SuccessResponse
        is Failure -> CommandResponse.ErrorResponse(error)
        else -> CommandResponse.ErrorResponse(IllegalStateException("Couldn't map ${Result::class.simpleName} to ${CommandResponse::class.simpleName}"))
    }

fun DomainVacuumLevel.toVacuumLevel(): VacuumLevel {
    // Returns the first VacuumLevel whose value equals the domain code, so a code of 3 maps to the
    // entry with value 3; a code with no matching entry throws.
    return VacuumLevel.values().find { vacuumLevel -> vacuumLevel.value == code }
        ?: throw IllegalArgumentException("Couldn't map DomainVacuumLevel $code to VacuumLevel")
}
