/*
 * Closed set of commands for a device: start, pause, stop and reset a session, set the vacuum
 * level, set the stimulation and expression initial values, and switch the pump mode. Commands
 * without parameters are singleton objects; the rest are data classes compared by value.
 */
package app.commands

import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel

sealed class DeviceCommand {

    data class StartSession(val useDefaultConfiguration: Boolean) : DeviceCommand()

    object PauseDevice : DeviceCommand()

    object StopSession : DeviceCommand()

    object ResetDevice : DeviceCommand()

    data class SetVacuumLevel(val vacuumLevel: DomainVacuumLevel) : DeviceCommand()

    data class UpdateStimExprInitialValues(val stimulationValue: Int, val expressionValue: Int) :
        DeviceCommand()

    data class SwitchModeRequest(val pumpMode: DomainPumpMode) : DeviceCommand()
}
