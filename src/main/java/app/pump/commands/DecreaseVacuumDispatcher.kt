package app.pump.commands

import app.commands.SendCommandResult
import app.injection.data.SendPumaDecreaseVacuumCommand
import app.lima.command.SendLimaDecreaseVacuumCommand
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import pump.connection.PumpIndex

class DecreaseVacuumDispatcher(
    private val sendPumaDecreaseVacuumCommand: SendPumaDecreaseVacuumCommand,
    private val sendLimaDecreaseVacuumCommand: SendLimaDecreaseVacuumCommand
) : (PumpIndex) -> Flow<SendCommandResult> {

    override operator fun invoke(deviceIndex: PumpIndex): Flow<SendCommandResult> {
        // With no else branch, adding a SolvaVo value stops compilation here until it is routed.
        // Only the Puma sender receives the index.
        return when (deviceIndex.solvaVo) {
            SolvaVo.PUMA -> sendPumaDecreaseVacuumCommand.invoke(deviceIndex)
            SolvaVo.LIMA -> sendLimaDecreaseVacuumCommand.invoke()
        }
    }
}
