/*
 * Derives the shown pump mode, and whether it may be changed, from a domain pump status and
 * SolvaVo.
 */
package app.pump.state

import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.PumpStatus
import domain.isActive

data class PumpMode(
    val mode: PumpModeType,
    val changeEnabled: Boolean,
) {
    constructor(domainPumpStatus: PumpStatus, solvaVo: SolvaVo) : this(
        mode = PumpModeType.fromDomain(domainPumpStatus.pumpMode, domainPumpStatus.isActive()),
        changeEnabled = domainPumpStatus.pumpState.isPumpActive(solvaVo)
    )
}
