/*
 * Picks, by the runtime type of the request, which parser turns the pump's reply payload into a
 * Result.
 */
package app.pump.commands2

import app.device.command.SetBrightnessCommand
import app.device.command.SetBrightnessModeCommand
import app.device.command.SetLimitCommand
import app.device.command.SetPulseSettingsCommand
import app.device.command.SetPulsingCommand
import app.device.command.SendDataCommand
import app.device.command.SetTimeCommand
import app.pump.command.FixedOpcodeCommand
import app.pump.command.PayloadCommand
import app.result.Payload
import app.result.Result
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.UnknownRequestTypeException
import device.PumpAddressedCommand
import device.command.ValnoRoCommand
import device.command.Opcode10Command
import device.command.Opcode7Command
import device.command.Opcode8Command
import device.command.Opcode9Command
import device.command.ToggleCommand
import device.command.VacuumLevelCommand

/**
 * Branches are tested top to bottom and the first matching is-check wins. If one listed type
 * extends another, the more specific one must stay above it to keep its own parser. The chosen
 * parser may throw instead of returning, as the ones for the Set commands do on non-zero status
 * codes. A request of any unlisted type throws UnknownRequestTypeException carrying the request,
 * so each new command type needs a branch here.
 */
internal fun PumpAddressedCommand.parse(response: Payload): Result {
    return when (this) {
        is ToggleCommand -> response.parseQueryResponse()
        is Opcode8Command -> response.parseDataResponse()
        is Opcode9Command -> response.parseAckResponse()
        is Opcode7Command -> response.parseStatusResponse()
        is ValnoRoCommand -> response.parseMalformedResponse()
        is VacuumLevelCommand -> response.parseCommandResponse()
        is Opcode10Command -> response.parseSettingsResponse()
        is SetPulsingCommand -> response.parseEntryOutcome()
        is SetBrightnessModeCommand -> response.parseSimple()
        is SetTimeCommand -> response.parseInvalidSize()
        is SendDataCommand -> response.parseRequestReply()
        is SetBrightnessCommand -> response.parseValidated()
        is SetPulseSettingsCommand -> response.parseWithValidationFailure()
        is SetLimitCommand -> response.parseInvalidRequest()
        is PayloadCommand -> response.parseLegacyResponse()
        is FixedOpcodeCommand -> response.parseErrorResponse()

        else -> throw UnknownRequestTypeException(this)
    }
}
