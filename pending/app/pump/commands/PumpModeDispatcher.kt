package app.pump.commands

import app.commands.SendCommandResult
import app.injection.data.SendPumaPumpModeCommand
import app.lima.command.SendLimaPumpModeCommand
import com.welvatec.elviepump.data.domain.device.SolvaVo
import os.f_2
import pump.connection.PumpIndex

class PumpModeDispatcher(
    private val sendPumaPumpModeCommand: SendPumaPumpModeCommand,
    private val sendLimaPumpModeCommand: SendLimaPumpModeCommand
) : (PumpIndex) -> f_2<SendCommandResult> {

    override operator fun invoke(deviceIndex: PumpIndex): f_2<SendCommandResult> {
        // With no else branch, a new SolvaVo must be routed here to compile. Only Puma commands
        // receive the index.
        return when (deviceIndex.solvaVo) {
            SolvaVo.PUMA -> sendPumaPumpModeCommand.execute(deviceIndex)
            SolvaVo.LIMA -> sendLimaPumpModeCommand.invoke()
        }
    }
}
