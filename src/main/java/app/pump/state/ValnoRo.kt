/*
 * Carries the domain valnoRo together with flags for showing and enabling it, both derived from
 * the status and SolvaVo.
 */
package app.pump.state

import app.pump.session.isPuma
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainValnoRo
import domain.PumpStatus
import domain.isActive

data class ValnoRo(
    val valnoRo: DomainValnoRo,
    val visible: Boolean,
    val enable: Boolean,
) {
    /**
     * Only PUMA shows it, and only an active PUMA enables it.
     */
    constructor(domainPumpStatus: PumpStatus, solvaVo: SolvaVo) : this(
        valnoRo = domainPumpStatus.valnoRo,
        visible = solvaVo.isPuma(),
        enable = domainPumpStatus.isActive() && solvaVo.isPuma()
    )
}
