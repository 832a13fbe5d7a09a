/*
 * Maps a pump command to one of three numeric family types by its concrete class and returns that
 * type paired with the unchanged command. Seven classes map to 1, seven to 2 and two to 3; any
 * other class throws UnknownRequestTypeException, so a new command class must be added to a branch
 * before it can be classified.
 */
package app.pump.commands2

import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.executor.UnknownRequestTypeException
import device.PumpAddressedCommand
import device.command.ValnoRoCommand
import device.command.Opcode10Command
import device.command.Opcode7Command
import device.command.Opcode8Command
import device.command.Opcode9Command
import device.command.ToggleCommand
import device.command.VacuumLevelCommand
import app.pump.command.FixedOpcodeCommand
import app.pump.command.PayloadCommand
import app.device.command.SendDataCommand
import app.device.command.SetBrightnessCommand
import app.device.command.SetBrightnessModeCommand
import app.device.command.SetLimitCommand
import app.device.command.SetPulseSettingsCommand
import app.device.command.SetPulsingCommand
import app.device.command.SetTimeCommand

// Pairs the request with the numeric type of the command family it belongs to.
fun PumpAddressedCommand.classifyRequest(): Pair<Int, PumpAddressedCommand> {
    // Branches are tested top to bottom with is, so a subclass of a listed type takes the first
    // branch that matches; a SetTimeCommand, for example, yields 2.
    val type = when (this) {
        is ToggleCommand,
        is Opcode8Command,
        is Opcode9Command,
        is Opcode7Command,
        is ValnoRoCommand,
        is VacuumLevelCommand,
        is Opcode10Command,
        -> 1

        is SetPulsingCommand,
        is SetBrightnessModeCommand,
        is SetTimeCommand,
        is SendDataCommand,
        is SetBrightnessCommand,
        is SetPulseSettingsCommand,
        is SetLimitCommand,
        -> 2

        is PayloadCommand,
        is FixedOpcodeCommand,
        -> 3

        else ->
            throw UnknownRequestTypeException(this)
    }
    return type to this
}
