package app.pump.commands

import app.commands.SendCommandResult
import app.injection.data.SendPumaIncreaseVacuumCommand
import app.lima.command.SendLimaIncreaseVacuumCommand
import com.welvatec.elviepump.data.domain.device.SolvaVo
import os.f_2
import pump.connection.PumpIndex

class IncreaseVacuumDispatcher(
    private val sendPumaIncreaseVacuumCommand: SendPumaIncreaseVacuumCommand,
    private val sendLimaIncreaseVacuumCommand: SendLimaIncreaseVacuumCommand
) : (PumpIndex) -> f_2<SendCommandResult> {

    override operator fun invoke(deviceIndex: PumpIndex): f_2<SendCommandResult> {
        // With no else branch, a new SolvaVo fails compilation here. The Puma command takes the
        // index; the Lima command takes no arguments.
        return when (deviceIndex.solvaVo) {
            SolvaVo.PUMA -> sendPumaIncreaseVacuumCommand.execute(deviceIndex)
            SolvaVo.LIMA -> sendLimaIncreaseVacuumCommand.invoke()
        }
    }
}
