/*
 * Sends one start-session command to the device and reports the outcome as a Flow that emits a
 * single SendCommandResult. `invoke` wraps `execute`, which first checks the connection through
 * `deviceInfo`, then the pump state through `pumpState`. Only a connected device in `PAUSED_STATE`
 * reaches `executeCommand`. Every failed check is returned as a `SendingCommandFailed` value, not
 * thrown.
 */
package app.lima.command

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.injection2.LimaDeviceBleCoroutines
import app.injection2.PumpState2
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.libraries.bluetooth.core.exception.DeviceDisconnectedException
import com.welvatec.elviepump.libraries.bluetooth.core.exception.SessionAlreadyStartedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendLimaStartSessionCommand(
    private val limaManager: LimaDeviceBleCoroutines,
) : () -> Flow<SendCommandResult> {

    private suspend fun executeCommand(): SendCommandResult {
        val command = DeviceCommand.StartSession(true)
        // `toCommandResult` turns the raw result of `executeCommand` into the `SendCommandResult`
        // shape used by the other two branches.
        return limaManager.executeCommand(command).toCommandResult()
    }

    // A session can only be started from the paused state.
    private suspend fun executeCommandWhenPrimedState(): SendCommandResult {
        return when (limaManager.pumpState()) {
            DomainPumpState.PAUSED_STATE -> executeCommand()
            else -> SendCommandResult.SendingCommandFailed(SessionAlreadyStartedException())
        }
    }

    /**
     * The `when` has no `else`, so it must list every `PumpState2` case, and any new case has to
     * be handled here.
     */
    private suspend fun execute() = when (limaManager.deviceInfo()) {
        is PumpState2.Connected -> executeCommandWhenPrimedState()
        is PumpState2.Idle -> SendCommandResult.SendingCommandFailed(DeviceDisconnectedException("Can't send start session command"))
    }

    /**
     * The `flow` builder is cold, so each collection repeats both checks and sends the command
     * again.
     */
    override operator fun invoke(): Flow<SendCommandResult> = flow { emit(execute()) }
}
