/*
 * Decides, for a PumpStatus and a SolvaVo type, whether the pump may start or stop and what vacuum
 * text to show. The three internal extensions only delegate to private helpers. Both permission
 * checks combine a vacuum-level bound test with the same per-type pump-state rule.
 */
package app.pump.state

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.data.domain.model.displayValue
import com.welvatec.elviepump.data.domain.model.canDecrease
import com.welvatec.elviepump.data.domain.model.canIncrease
import domain.PumpStatus

internal fun PumpStatus.canStartPump(type: SolvaVo): Boolean = isStartAllowed(this, type)

internal fun PumpStatus.canStopPump(type: SolvaVo): Boolean = isStopAllowed(this, type)

internal fun PumpStatus.getPumpStateMessage(type: SolvaVo): String = buildPumpStateMessage(this, type)

/**
 * PUMA accepts only PUMPING_STATE, while LIMA accepts every state except OFF_STATE. The when has
 * no else branch, so a new SolvaVo value will not compile until it gets a branch here.
 */
private fun isStateAllowed(state: DomainPumpState, type: SolvaVo): Boolean {
    return when (type) {
        SolvaVo.PUMA -> state == DomainPumpState.PUMPING_STATE
        SolvaVo.LIMA -> state != DomainPumpState.OFF_STATE
    }
}

private fun isStartAllowed(status: PumpStatus, type: SolvaVo): Boolean {
    return status.vacuumLevel.canDecrease(type) &&
        isStateAllowed(status.pumpState, type)
}

private fun isStopAllowed(status: PumpStatus, type: SolvaVo): Boolean {
    return status.vacuumLevel.canIncrease(type) &&
        isStateAllowed(status.pumpState, type)
}

private fun buildPumpStateMessage(status: PumpStatus, type: SolvaVo): String {
    return when (status.pumpState) {
        DomainPumpState.OFF_STATE -> ""

        else -> status.vacuumLevel.displayValue(type)
    }
}
