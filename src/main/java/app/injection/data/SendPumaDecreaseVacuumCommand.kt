/*
 * Lowers a Puma pump's vacuum level. It reads the current level for the pump index, checks whether
 * it can be decreased, sends SetVacuumLevel with level.previous() if so, and emits exactly one
 * SendCommandResult.
 */
package app.injection.data

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.pump2.PumaDeviceBleCoroutines
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.data.domain.model.canDecrease
import com.welvatec.elviepump.data.domain.model.previous
import com.welvatec.elviepump.libraries.bluetooth.core.exception.DecreaseVacuumLevelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pump.connection.PumpIndex

class SendPumaDecreaseVacuumCommand(private val pumaManager: PumaDeviceBleCoroutines) : (PumpIndex) -> Flow<SendCommandResult> {

    /**
     * The flow is cold, so the level is read and the command sent each time the flow is collected,
     * not when invoke is called.
     */
    override fun invoke(deviceIndex: PumpIndex) = flow {
        val level = pumaManager.vacuumLevel(deviceIndex.index)
        // If the level cannot be decreased, no command is sent and the flow emits
        // SendingCommandFailed wrapping DecreaseVacuumLevelException.
        val result = when (level.canDecrease(SolvaVo.PUMA)) {
            true -> sendCommand(deviceIndex, level)
            else -> SendCommandResult.SendingCommandFailed(DecreaseVacuumLevelException(deviceIndex.solvaVo))
        }
        emit(result)
    }

    private suspend fun sendCommand(deviceIndex: PumpIndex, level: DomainVacuumLevel) =
        DeviceCommand.SetVacuumLevel(level.previous())
            .let { pumaManager.executeCommand(it, deviceIndex.index) }
            .toCommandResult()
}
