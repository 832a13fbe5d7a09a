/*
 * Looks up the device type picked during onboarding and wraps it in a one-element set.
 * TordanixDevicesToUpdate then filters that set. With no selection the result is empty.
 */
package app.factories

import app.pump.session.toTordanixProductType
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.TordanixProductType

/**
 * Product types from the device chosen during onboarding, filtered by TordanixDevicesToUpdate.
 */
class OnboardingDeviceTypes(
    private val preferences: PumpPreferences,
    private val tordanixDevicesToUpdate: TordanixDevicesToUpdate
) : () -> Set<TordanixProductType> {

    private fun currentProductType() =
        preferences.getOnboardingDeviceSelected()?.let { it.toTordanixProductType() }

    /**
     * This is also empty when the chosen type is already among the stored products.
     */
    override fun invoke() =
        currentProductType()?.let { tordanixDevicesToUpdate(setOf(it)) } ?: emptySet()
}
