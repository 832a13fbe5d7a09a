package domain

import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.DomainVacuumLevel
import com.welvatec.elviepump.data.domain.model.DomainValnoRo

/**
 * What a pump reports about its run: state, vacuum level, mode, breast side and configuration.
 */
data class PumpStatus(
    val pumpState: DomainPumpState,
    val vacuumLevel: DomainVacuumLevel,
    val pumpMode: DomainPumpMode,
    val valnoRo: DomainValnoRo,
    val configurationId: Int = 0
)

/**
 * A pump counts as active whenever it is not switched off.
 */
fun PumpStatus.isActive(): Boolean = pumpState != DomainPumpState.OFF_STATE
