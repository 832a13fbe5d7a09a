/*
 * Returns true only when neither the given SolvaVo nor the stored onboarding device selection is
 * PUMA.
 */
package app.di2

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.SolvaVo

internal class IsNonPumaProductType(private val pumpPreferences: PumpPreferences) : (SolvaVo?) -> Boolean {

    private fun isProductNotPuma(): Boolean =
        pumpPreferences.getOnboardingDeviceSelected() != ProductType.PUMA

    /**
     * A null solvaVo passes the first check, so the stored selection alone decides.
     */
    override operator fun invoke(solvaVo: SolvaVo?): Boolean =
        solvaVo != SolvaVo.PUMA && isProductNotPuma()
}
