package app.pump.commands

import app.commands.SendCommandResult
import app.injection.data.SendPumaPumpModeCommand
import app.lima.command.SendLimaPumpModeCommand
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import pump.connection.PumpIndex

class PumpModeDispatcher(
    private val sendPumaPumpModeCommand: SendPumaPumpModeCommand,
    private val sendLimaPumpModeCommand: SendLimaPumpModeCommand
) : (PumpIndex) -> Flow<SendCommandResult> {

    override operator fun invoke(deviceIndex: PumpIndex): Flow<SendCommandResult> {
        // With no else branch, a new SolvaVo must be routed here to compile. Only Puma commands
        // receive the index.
        return when (deviceIndex.solvaVo) {
            SolvaVo.PUMA -> sendPumaPumpModeCommand.invoke(deviceIndex)
            SolvaVo.LIMA -> sendLimaPumpModeCommand.invoke()
        }
    }
}
