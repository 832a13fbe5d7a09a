/*
 * Resolves the product model of the last connected pump. It prefers a model stored per MAC address
 * and falls back to the pump's SolvaVo family.
 */
package app.home.usecase

import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo

class LastConnectedPumpModelProvider(
    private val preferences: PumpPreferences,
    private val pumpModelJsonPreferences: ProductPreferences
) : () -> ProductType? {

    private fun mapSolvaVoToProduct(solvaVo: SolvaVo) = when (solvaVo) {
        SolvaVo.PUMA -> ProductType.PUMA
        SolvaVo.LIMA -> ProductType.LIMA
    }

    override fun invoke(): ProductType? {
        val lastConnectedPump = preferences.getLastConnectedDevice() ?: return null
        // A stored model keyed by MAC wins. Without one, only PUMA or LIMA can come back, since
        // the fallback maps just those two SolvaVo values.
        return pumpModelJsonPreferences.getProductMap()[lastConnectedPump.macAddress] ?: mapSolvaVoToProduct(lastConnectedPump.type)
    }
}
