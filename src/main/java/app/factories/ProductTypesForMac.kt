/*
 * Decides which product types to report for a given MAC address. If the product map has an entry
 * for the MAC, it merges the stored PUMA type with every type in that map. Otherwise it falls back
 * to OnboardingDeviceTypes.
 */
package app.factories

import app.pump.session.toTordanixProductType
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.TordanixProductType
import com.welvatec.elviepump.data.domain.model.MacAddress

class ProductTypesForMac(
    private val pumpModelJsonPreferences: ProductPreferences,
    private val tordanixDevicesToUpdate: TordanixDevicesToUpdate,
    private val tordanixOnboardingDeviceSelectedUpdate: OnboardingDeviceTypes,
    private val preferences: PumpPreferences
) : (MacAddress) -> Set<TordanixProductType> {

    /**
     * Only PUMA is kept from the stored products, and every mapped model is converted. For
     * example, stored {PUMA} plus a map holding one LIMA model gives {PUMA, LIMA}.
     */
    private fun collectProductTypes(): Set<TordanixProductType> =
        preferences.getProducts().filter { it == TordanixProductType.PUMA }.toSet() +
                pumpModelJsonPreferences.getProductMap().map { it.value.toTordanixProductType() }.toSet()

    /**
     * The whole merged set is dropped when the stored products already contain all of it.
     */
    override fun invoke(macAddress: MacAddress): Set<TordanixProductType> =
        if (pumpModelJsonPreferences.getProductMap()[macAddress] != null) tordanixDevicesToUpdate(collectProductTypes())
        else tordanixOnboardingDeviceSelectedUpdate()
}
