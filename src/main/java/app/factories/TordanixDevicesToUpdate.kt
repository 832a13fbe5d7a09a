/*
 * Filters a set of product types against the stored products. It returns the set whole if any
 * member is missing from storage, and an empty set otherwise.
 */
package app.factories

import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.TordanixProductType

class TordanixDevicesToUpdate(
    private val preferences: PumpPreferences
) : (Set<TordanixProductType>) -> Set<TordanixProductType> {

    private fun containsAllSelected(
        tordanixProductTypeSet: Set<TordanixProductType>
    ) = preferences.getProducts().containsAll(tordanixProductTypeSet)

    /**
     * Stored {PUMA} with input {PUMA} gives empty, while input {PUMA, LIMA} is returned whole. An
     * empty input also yields empty.
     */
    override fun invoke(tordanixProductTypes: Set<TordanixProductType>): Set<TordanixProductType> =
        if (containsAllSelected(tordanixProductTypes)) emptySet() else tordanixProductTypes
}
