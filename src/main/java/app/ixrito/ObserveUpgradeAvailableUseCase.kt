/*
 * Reports whether a firmware upgrade is available for a device by delegating to the Puma or Lima
 * upgrade-condition flow, chosen by the index's SolvaVo type.
 */
package app.ixrito

import app.firmware9.AreUpgradeConditionsMetLimaFlowUseCase
import app.puma.firmware.AreUpgradeConditionsMetPumaFlowUseCase
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import pump.connection.PumpIndex

class ObserveUpgradeAvailableUseCase(
    private val pumaUpgradeConditionsMet: AreUpgradeConditionsMetPumaFlowUseCase,
    private val limaUpgradeConditionsMet: AreUpgradeConditionsMetLimaFlowUseCase,
) : (PumpIndex) -> Flow<Boolean> {
    override fun invoke(deviceIndex: PumpIndex): Flow<Boolean> {
        // No else branch, so a new SolvaVo value will not compile until handled here.
        return when(deviceIndex.solvaVo) {
            SolvaVo.PUMA -> pumaUpgradeConditionsMet(deviceIndex)
            // The Lima check takes no index, so its result does not depend on which Lima index is
            // passed.
            SolvaVo.LIMA -> limaUpgradeConditionsMet()
        }
    }
}
