/*
 * Turns the stream of active device states into a boolean stream for a requested device family, by
 * mapping each emitted state through a fixed rule.
 */
package app.raltavex

import app.ixrito.ObserveActiveDevicesUseCase
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import pump.connection.PumaState

class DifferentSolvaVoConnected(
    private val observerActiveDevicesType: ObserveActiveDevicesUseCase,
) : (SolvaVo) -> Flow<Boolean> {
    override fun invoke(solvaVo: SolvaVo): Flow<Boolean> = observerActiveDevicesType()
        .map { pumaState -> matchesConnectionType(pumaState, solvaVo) }

    /**
     * PUMA gives true only when the state is Absent. LIMA gives true only for SinglePuma or
     * DoublePuma. Every other state gives false.
     */
    private fun matchesConnectionType(pumaState: PumaState, type: SolvaVo): Boolean {
        return when (type) {
            SolvaVo.PUMA -> pumaState is PumaState.Absent
            SolvaVo.LIMA -> pumaState is PumaState.SinglePuma || pumaState is PumaState.DoublePuma
        }
    }
}
