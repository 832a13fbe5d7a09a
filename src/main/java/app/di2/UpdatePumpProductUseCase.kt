package app.di2

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.ProductType

/**
 * Stores the product picked for the pump just paired, as the product whose onboarding follows.
 */
class UpdatePumpProductUseCase(private val pumpPreferences: PumpPreferences) {

    fun updatePumpProduct(productType: ProductType) = pumpPreferences.setOnboardingDeviceSelected(productType)
}
