package app.pump.commands

import app.commands.SendCommandResult
import app.injection.data.SendPumaStartSessionCommand
import app.lima.command.SendLimaStartSessionCommand
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import pump.connection.PumpIndex

class StartSessionDispatcher(
    private val sendPumaStartSessionCommand: SendPumaStartSessionCommand,
    private val sendLimaStartSessionCommand: SendLimaStartSessionCommand
) : (PumpIndex) -> Flow<SendCommandResult> {

    override operator fun invoke(deviceIndex: PumpIndex): Flow<SendCommandResult> {
        // With no else branch, a new SolvaVo fails compilation here. The index reaches only the
        // Puma sender; Lima's takes none.
        return when (deviceIndex.solvaVo) {
            SolvaVo.PUMA -> sendPumaStartSessionCommand.invoke(deviceIndex)
            SolvaVo.LIMA -> sendLimaStartSessionCommand.invoke()
        }
    }
}
