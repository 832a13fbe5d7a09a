/*
 * Routes a pump command type to its matching dispatcher and returns that dispatcher's result flow
 * for the given pump. The class is itself a function of (PumpCommandType, PumpIndex), so callers
 * invoke it directly. Each dispatcher receives only the pump index.
 */
package pump.command

import app.commands.SendCommandResult
import app.pump.commands.DecreaseVacuumDispatcher
import app.pump.commands.IncreaseVacuumDispatcher
import app.pump.commands.PlayPauseDispatcher
import app.pump.commands.PumpModeDispatcher
import app.pump.commands.StartSessionDispatcher
import pump.connection.PumpIndex
import kotlinx.coroutines.flow.Flow

class PumpCommandInvoker(
    private val sendStartSessionCommand: StartSessionDispatcher,
    private val sendPlayPauseCommand: PlayPauseDispatcher,
    private val sendPumpModeCommand: PumpModeDispatcher,
    private val sendDecreaseVacuumCommand: DecreaseVacuumDispatcher,
    private val sendIncreaseVacuumCommand: IncreaseVacuumDispatcher
) : (PumpCommandType, PumpIndex) -> Flow<SendCommandResult> {

    override fun invoke(
        commandType: PumpCommandType,
        pumpIndex: PumpIndex
    ): Flow<SendCommandResult> {
        // The when is exhaustive over PumpCommandType, so a new enum value will not compile until
        // a branch is added here.
        return when (commandType) {
            PumpCommandType.START_SESSION ->
                sendStartSessionCommand(pumpIndex)

            PumpCommandType.PLAY_PAUSE ->
                sendPlayPauseCommand(pumpIndex)

            PumpCommandType.PUMP_MODE ->
                sendPumpModeCommand(pumpIndex)

            PumpCommandType.DECREASE_VACUUM ->
                sendDecreaseVacuumCommand(pumpIndex)

            PumpCommandType.INCREASE_VACUUM ->
                sendIncreaseVacuumCommand(pumpIndex)
        }
    }
}
