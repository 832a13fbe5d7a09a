/*
 * Starts a pumping session on the connected pumps and emits a single result each time the returned
 * flow is collected. Which pumps get the command comes from the manager's connection state, not
 * from the index passed in. Each pump's state is checked first, and the command is sent only while
 * that pump is primed; any other state yields a failure without sending. With no devices, a
 * disconnection failure is emitted instead.
 */
package app.injection.data

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.pump2.PumaDeviceBleCoroutines
import app.pump2.PumpDeviceState
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.libraries.bluetooth.core.exception.DeviceDisconnectedException
import com.welvatec.elviepump.libraries.bluetooth.core.exception.SessionAlreadyStartedException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pump.connection.PumpIndex

class SendPumaStartSessionCommand(private val pumaManager: PumaDeviceBleCoroutines) : (PumpIndex) -> Flow<SendCommandResult> {

    override fun invoke(deviceIndex: PumpIndex): Flow<SendCommandResult> = flow {
        emit(executeCommandWhenDeviceConnected())
    }

    private suspend fun executeCommand(index: Int): SendCommandResult =
        pumaManager.executeCommand(DeviceCommand.StartSession(true), index).toCommandResult()

    private suspend fun executeCommandWhenDeviceConnected(): SendCommandResult = when(val state = pumaManager.connectionState) {
        is PumpDeviceState.SingleDevice -> executeCommandWhenPrimedState(state.index)
        is PumpDeviceState.DoubleDevices -> {
            // Both pumps are started; the second pump's result is reported
            executeCommandWhenPrimedState(PumpIndex.FIRST_PUMA.index)
            executeCommandWhenPrimedState(PumpIndex.SECOND_PUMA.index)
        }
        is PumpDeviceState.NoDevices ->
            SendCommandResult.SendingCommandFailed(DeviceDisconnectedException("Can't send start session command"))
    }

    private suspend fun executeCommandWhenPrimedState(index: Int): SendCommandResult =
        when(pumaManager.pumpState(index)) {
            // Any state other than primed, not just a session that is already running, is reported
            // as an already-started failure.
            DomainPumpState.PRIMED_STATE -> executeCommand(index)
            else -> SendCommandResult.SendingCommandFailed(SessionAlreadyStartedException())
        }
}
