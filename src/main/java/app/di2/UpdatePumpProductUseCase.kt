/*
 * Saves a chosen product type for the currently connected pump, then runs the product update flow
 * with that pump's info. Nothing happens when the manager reports any state other than Connected.
 */
package app.di2

import app.injection2.LimaManager
import app.injection2.PumpState2
import app.tordanix.update.TordanixProductUpdateUseCaseFlow
import app.settings.ProductPreferences
import com.welvatec.elviepump.data.domain.device.ProductType

class UpdatePumpProductUseCase(
    private val limaDeviceManager: LimaManager,
    private val pumpModelJsonPreferences: ProductPreferences,
    private val tordanixProductUpdateUseCase: TordanixProductUpdateUseCaseFlow
) {

    suspend fun updatePumpProduct(pumpProduct: ProductType) {
        // The state is read once, so the save and the update both use this single snapshot.
        val deviceInfo = limaDeviceManager.deviceInfo()
        if (deviceInfo is PumpState2.Connected) {
            pumpModelJsonPreferences.saveProductType(deviceInfo.info.macAddress, pumpProduct)
            tordanixProductUpdateUseCase(deviceInfo.info)
        }
    }
}
