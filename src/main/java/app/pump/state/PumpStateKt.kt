/*
 * Decides per SolvaVo whether a domain pump state counts as active: PUMA only in PUMPING_STATE,
 * and LIMA in every state except OFF_STATE.
 */
package app.pump.state

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState

internal fun DomainPumpState.isPumpActive(type: SolvaVo) = checkPumpActive(this, type)

private fun checkPumpActive(
    state: DomainPumpState,
    type: SolvaVo
) : Boolean = when (type) {
    SolvaVo.PUMA -> state == DomainPumpState.PUMPING_STATE
    SolvaVo.LIMA -> state != DomainPumpState.OFF_STATE
}
