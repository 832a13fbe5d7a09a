/*
 * Sends the command that matches a Puma pump's current state and emits a single SendCommandResult
 * each time the returned flow is collected.
 */
package app.injection.data

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.pump2.PumaDeviceBleCoroutines
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.libraries.bluetooth.core.errors.IncorrectPumpStateException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pump.connection.PumpIndex

class SendPumaPlayPauseCommand(private val pumaManager: PumaDeviceBleCoroutines) : (PumpIndex) -> Flow<SendCommandResult> {

    override fun invoke(deviceIndex: PumpIndex): Flow<SendCommandResult> = flow {
        val state = pumaManager.pumpState(deviceIndex.index)
        // OFF_STATE sends nothing and emits SendingCommandCancelled. PRIMED, PUMPING and PAUSED
        // each send one DeviceCommand. Any other state emits SendingCommandFailed with
        // IncorrectPumpStateException.
        val result = when (state) {
            DomainPumpState.OFF_STATE -> SendCommandResult.SendingCommandCancelled
            DomainPumpState.PRIMED_STATE -> execute(DeviceCommand.StartSession(true), deviceIndex.index)
            DomainPumpState.PUMPING_STATE -> execute(DeviceCommand.StopSession, deviceIndex.index)
            DomainPumpState.PAUSED_STATE -> execute(DeviceCommand.PauseDevice, deviceIndex.index)
            else -> SendCommandResult.SendingCommandFailed(IncorrectPumpStateException(SolvaVo.PUMA, state))
        }
        emit(result)
    }

    /**
     * Runs the command on the pump at the given index and converts the manager's response with
     * toCommandResult.
     */
    private suspend fun execute(command: DeviceCommand, index: Int) = pumaManager.executeCommand(command, index).toCommandResult()
}
