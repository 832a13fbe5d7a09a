/*
 * Emits one result after sending the device a SwitchModeRequest built from the pump mode just read
 * from the same manager.
 */
package app.lima.command

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.injection2.LimaDeviceBleCoroutines
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendLimaPumpModeCommand(
    private val limaManager: LimaDeviceBleCoroutines,
) : () -> Flow<SendCommandResult> {

    override fun invoke(): Flow<SendCommandResult> = flow {
        val currentMode = limaManager.pumpMode()
        // The request carries the current mode, not a target mode.
        val commandResponse = limaManager.executeCommand(DeviceCommand.SwitchModeRequest(currentMode))
        emit(commandResponse.toCommandResult())
    }
}
