package pump.command

import app.commands.SendCommandResult
import app.pump.commands.DecreaseVacuumDispatcher
import app.pump.commands.IncreaseVacuumDispatcher
import app.pump.commands.PlayPauseDispatcher
import app.pump.commands.PumpModeDispatcher
import app.pump.commands.StartSessionDispatcher
import pump.connection.PumpIndex
import stream.ResultStream

/**
 * Usable as a plain function: given a command type and pump index, it returns the result stream of
 * the matching dispatcher.
 */
class PumpCommandInvoker(
    private val sendStartSessionCommand: StartSessionDispatcher,
    private val sendPlayPauseCommand: PlayPauseDispatcher,
    private val sendPumpModeCommand: PumpModeDispatcher,
    private val sendDecreaseVacuumCommand: DecreaseVacuumDispatcher,
    private val sendIncreaseVacuumCommand: IncreaseVacuumDispatcher
) : (PumpCommandType, PumpIndex) -> ResultStream<SendCommandResult> {

    override fun invoke(
        commandType: PumpCommandType,
        pumpIndex: PumpIndex
    ): ResultStream<SendCommandResult> {
        // This `when` has no `else`, so adding a PumpCommandType value will not compile until a
        // branch for it is added here.
        return when (commandType) {
            PumpCommandType.START_SESSION ->
                sendStartSessionCommand.dispatch(pumpIndex)

            PumpCommandType.PLAY_PAUSE ->
                sendPlayPauseCommand.dispatch(pumpIndex)

            PumpCommandType.PUMP_MODE ->
                sendPumpModeCommand.dispatch(pumpIndex)

            PumpCommandType.DECREASE_VACUUM ->
                sendDecreaseVacuumCommand.dispatch(pumpIndex)

            PumpCommandType.INCREASE_VACUUM ->
                sendIncreaseVacuumCommand.dispatch(pumpIndex)
        }
    }
}
