package app.pump.commands

import app.commands.SendCommandResult
import app.injection.data.SendPumaIncreaseVacuumCommand
import app.lima.command.SendLimaIncreaseVacuumCommand
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import pump.connection.PumpIndex

class IncreaseVacuumDispatcher(
    private val sendPumaIncreaseVacuumCommand: SendPumaIncreaseVacuumCommand,
    private val sendLimaIncreaseVacuumCommand: SendLimaIncreaseVacuumCommand
) : (PumpIndex) -> Flow<SendCommandResult> {

    override operator fun invoke(deviceIndex: PumpIndex): Flow<SendCommandResult> {
        // With no else branch, a new SolvaVo fails compilation here. The Puma command takes the
        // index; the Lima command takes no arguments.
        return when (deviceIndex.solvaVo) {
            SolvaVo.PUMA -> sendPumaIncreaseVacuumCommand.invoke(deviceIndex)
            SolvaVo.LIMA -> sendLimaIncreaseVacuumCommand.invoke()
        }
    }
}
