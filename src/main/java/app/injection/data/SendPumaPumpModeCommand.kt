/*
 * Reads the given pump's current mode and sends it back to that pump as a switch-mode request,
 * emitting the converted result once per collection.
 */
package app.injection.data

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.pump2.PumaDeviceBleCoroutines
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pump.connection.PumpIndex

class SendPumaPumpModeCommand(
    private val pumaManager: PumaDeviceBleCoroutines
) : (PumpIndex) -> Flow<SendCommandResult> {

    override fun invoke(
        deviceIndex: PumpIndex
    ): Flow<SendCommandResult> = flow {

        val mode = pumaManager.pumpMode(deviceIndex.index)
        // The mode is read at collection time, so the request carries whatever mode the manager
        // holds then.
        val response = pumaManager.executeCommand(DeviceCommand.SwitchModeRequest(pumpMode = mode), deviceIndex.index)

        emit(response.toCommandResult())
    }
}
