/*
 * Raises a Puma pump's vacuum level. It reads the current level, checks whether it can be
 * increased, sends SetVacuumLevel with level.next() if so, and emits a single SendCommandResult
 * describing the outcome.
 */
package app.injection.data

import app.commands.DeviceCommand
import app.commands.SendCommandResult
import app.commands.toCommandResult
import app.pump2.PumaDeviceBleCoroutines
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.data.domain.model.canIncrease
import com.welvatec.elviepump.data.domain.model.next
import com.welvatec.elviepump.libraries.bluetooth.core.exception.IncreaseVacuumLevelException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pump.connection.PumpIndex

class SendPumaIncreaseVacuumCommand(private val pumaManager: PumaDeviceBleCoroutines) : (PumpIndex) -> Flow<SendCommandResult> {

    /**
     * Nothing runs until the flow is collected, and each collection reads the level again and may
     * send another command.
     */
    override fun invoke(deviceIndex: PumpIndex) = flow {
        val level = pumaManager.vacuumLevel(deviceIndex.index)
        // A level that cannot be increased sends nothing and emits SendingCommandFailed carrying
        // IncreaseVacuumLevelException.
        val result = when (level.canIncrease(SolvaVo.PUMA)) {
            true -> sendCommand(deviceIndex, level)
            else -> SendCommandResult.SendingCommandFailed(IncreaseVacuumLevelException(deviceIndex.solvaVo))
        }
        emit(result)
    }

    private suspend fun sendCommand(deviceIndex: PumpIndex, level: DomainVacuumLevel) =
        DeviceCommand.SetVacuumLevel(level.next())
            .let { pumaManager.executeCommand(it, deviceIndex.index) }
            .toCommandResult()
}
