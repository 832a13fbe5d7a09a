/*
 * Builds the vacuum text and the increase and decrease flags from a domain pump status and
 * SolvaVo; the defaults give empty text with both flags off.
 */
package app.pump.state

import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.PumpStatus

data class VacuumLevel(
    val text: String = "",
    val canIncrease: Boolean = false,
    val canDecrease: Boolean = false
) {
    constructor(domainPumpStatus: PumpStatus, solvaVo: SolvaVo) : this(
        text = domainPumpStatus.getPumpStateMessage(solvaVo),
        canIncrease = domainPumpStatus.canStopPump(solvaVo),
        canDecrease = domainPumpStatus.canStartPump(solvaVo)
    )
}
