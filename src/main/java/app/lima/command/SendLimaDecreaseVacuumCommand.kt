/*
 * Emits one result for a request to lower the Lima pump's vacuum. It reads the current level and
 * checks it against the LIMA device type. If it can go lower, it sends SetVacuumLevel with the
 * previous level. Otherwise it emits a failure wrapping DecreaseVacuumLevelException, and no
 * command goes to the device.
 */
package app.lima.command

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.injection2.LimaDeviceBleCoroutines
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.data.domain.model.canDecrease
import com.welvatec.elviepump.data.domain.model.previous
import com.welvatec.elviepump.libraries.bluetooth.core.exception.DecreaseVacuumLevelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SendLimaDecreaseVacuumCommand(
    private val limaManager: LimaDeviceBleCoroutines,
) : () -> Flow<SendCommandResult> {

    override fun invoke(): Flow<SendCommandResult> = flow {
        // The flow is cold, so the level is read each time the flow is collected, not when invoke
        // is called.
        val vacuumLevel = limaManager.vacuumLevel()
        val type = SolvaVo.LIMA

        val commandResult = when (vacuumLevel.canDecrease(type)) {
            false -> SendCommandResult.SendingCommandFailed(DecreaseVacuumLevelException(type))
            true -> sendCommand(vacuumLevel)
        }

        emit(commandResult)
    }

    private suspend fun sendCommand(vacuumLevel: DomainVacuumLevel) =
        DeviceCommand.SetVacuumLevel(vacuumLevel.previous())
            .let { limaManager.executeCommand(it) }
            .toCommandResult()
}
