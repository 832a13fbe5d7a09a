package app.pump.commands

import app.commands.SendCommandResult
import app.injection.data.SendPumaPlayPauseCommand
import app.lima.command.SendLimaPlayPauseCommand
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import pump.connection.PumpIndex

class PlayPauseDispatcher(
    private val sendPumaPlayPauseCommand: SendPumaPlayPauseCommand,
    private val sendLimaPlayPauseCommand: SendLimaPlayPauseCommand
) : (PumpIndex) -> Flow<SendCommandResult> {

    override operator fun invoke(deviceIndex: PumpIndex): Flow<SendCommandResult> {
        // With no else branch, a new SolvaVo breaks compilation here. The Lima sender is called
        // without the index, unlike Puma.
        return when (deviceIndex.solvaVo) {
            SolvaVo.PUMA -> sendPumaPlayPauseCommand.invoke(deviceIndex)
            SolvaVo.LIMA -> sendLimaPlayPauseCommand.invoke()
        }
    }
}
