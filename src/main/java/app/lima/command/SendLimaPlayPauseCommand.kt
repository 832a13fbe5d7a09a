/*
 * Turns one play/pause press into a single emitted result based on the Lima pump's current state.
 * A primed pump gets StartSession, a pumping pump gets StopSession and a paused pump gets
 * PauseDevice. An off pump gives a cancelled result. Any other state gives a failure carrying
 * IncorrectPumpStateException with that state, and no command is sent in these last two cases.
 */
package app.lima.command

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.injection2.LimaDeviceBleCoroutines
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.libraries.bluetooth.core.errors.IncorrectPumpStateException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendLimaPlayPauseCommand(
    private val limaManager: LimaDeviceBleCoroutines,
) : () -> Flow<SendCommandResult> {

    override fun invoke(): Flow<SendCommandResult> = flow {
        // The state is read when the flow is collected, so each collection can choose a different
        // command.
        val pumpState = limaManager.pumpState()

        // The command sent depends on the pump's current state; an off pump gets no command
        val commandResult = when (pumpState) {
            DomainPumpState.OFF_STATE -> SendCommandResult.SendingCommandCancelled
            DomainPumpState.PRIMED_STATE -> executeCommand(DeviceCommand.StartSession(true))
            DomainPumpState.PUMPING_STATE -> executeCommand(DeviceCommand.StopSession)
            DomainPumpState.PAUSED_STATE -> executeCommand(DeviceCommand.PauseDevice)
            else -> SendCommandResult.SendingCommandFailed(IncorrectPumpStateException(SolvaVo.LIMA, pumpState))
        }

        emit(commandResult)
    }

    /**
     * Sends through the same manager that supplied the state and converts the device response with
     * toCommandResult.
     */
    private suspend fun executeCommand(deviceCommand: DeviceCommand) =
        limaManager.executeCommand(deviceCommand).toCommandResult()
}
