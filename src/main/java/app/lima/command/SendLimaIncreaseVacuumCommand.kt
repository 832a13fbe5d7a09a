/*
 * Emits one result for a request to raise the Lima pump's vacuum. It reads the current level and
 * checks it against the LIMA device type. If it can go higher, it sends SetVacuumLevel with the
 * next level. Otherwise it emits a failure wrapping IncreaseVacuumLevelException, and no command
 * goes to the device.
 */
package app.lima.command

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.injection2.LimaDeviceBleCoroutines
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.data.domain.model.canIncrease
import com.welvatec.elviepump.data.domain.model.next
import com.welvatec.elviepump.libraries.bluetooth.core.exception.IncreaseVacuumLevelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendLimaIncreaseVacuumCommand(
    private val limaManager: LimaDeviceBleCoroutines,
) : () -> Flow<SendCommandResult> {

    override fun invoke(): Flow<SendCommandResult> = flow {
        // The flow is cold, so the level is read each time the flow is collected, not when invoke
        // is called.
        val vacuumLevel = limaManager.vacuumLevel()
        val type = SolvaVo.LIMA

        val commandResult = when (vacuumLevel.canIncrease(type)) {
            false -> SendCommandResult.SendingCommandFailed(IncreaseVacuumLevelException(type))
            true -> sendCommand(vacuumLevel)
        }

        emit(commandResult)
    }

    private suspend fun sendCommand(vacuumLevel: DomainVacuumLevel) =
        DeviceCommand.SetVacuumLevel(vacuumLevel.next())
            .let { limaManager.executeCommand(it) }
            .toCommandResult()
}
