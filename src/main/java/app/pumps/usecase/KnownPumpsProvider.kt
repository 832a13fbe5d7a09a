/*
 * Turns the saved pumps of one type into tile models that are all marked NotConnected. invoke
 * converts the Rx pump-count observable into a Flow. On each emission it rereads the saved pumps,
 * keeps those whose type matches, and passes each through the name mapper.
 */
package app.pumps.usecase

import app.account.StrideNameMapper
import app.personalize.PumpStatusTileModel
import app.personalize.state.PumpConnectionStatus
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow

class KnownPumpsProvider(
    private val pumpPreferences: PumpPreferences,
    private val pumpNameFormatter: StrideNameMapper
) : (SolvaVo) -> Flow<List<PumpStatusTileModel>> {

    /**
     * The emitted count is ignored and acts only as a trigger, so a change to saved pumps that
     * does not make observePumpCount emit produces no new list.
     */
    override fun invoke(solvaVo: SolvaVo): Flow<List<PumpStatusTileModel>> {
        // Each pump count change only triggers a reload of the stored pumps
        return pumpPreferences.observePumpCount().asFlow()
            .map { buildModelsForType(solvaVo) }
    }

    /**
     * Returns an empty list when no saved pump has the requested type.
     */
    private fun buildModelsForType(type: SolvaVo): List<PumpStatusTileModel> =
        pumpPreferences.getSavedPumps()
            .filter { it.type == type }
            .map(::toPumpModel)

    private fun toPumpModel(info: PumpInfo) = PumpStatusTileModel(
        pumpInfo = pumpNameFormatter.invoke(info),
        status = PumpConnectionStatus.NotConnected
    )
}
