/*
 * Clears a pump's saved product type when its solvaVo differs from the pump's reported type. Pumps
 * with no saved type are left untouched.
 */
package app.connection.usecase

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.PumpInfo

internal class SolvaVoSyncer(
    private val pumpPreferences: PumpPreferences,
) : Function1<PumpInfo, Unit> {
    override operator fun invoke(pump: PumpInfo) {
        pumpPreferences.getProductType(pump)?.let { localProductType ->
            if (localProductType.solvaVo != pump.type) {
                pumpPreferences.removeProductTypeOf(pump)
            }
        }
    }
}
