/*
 * Adds PUMA to the stored products and passes the result through TordanixDevicesToUpdate. The
 * result is empty whenever PUMA is already stored.
 */
package app.factories

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.TordanixProductType

class PumaProductTypes(
    private val tordanixDevicesToUpdate: TordanixDevicesToUpdate,
    private val preferences: PumpPreferences
) : () -> Set<TordanixProductType> {

    private fun selectPumaTypes() =
        preferences.getProducts().toSet() + TordanixProductType.PUMA

    override fun invoke() =
        tordanixDevicesToUpdate(selectPumaTypes())
}
