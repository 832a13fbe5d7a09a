/*
 * Builds the list of devices a selector may offer by running a fixed candidate list through the
 * filter's region and SolvaVo. Each candidate is paired with a pump type and the regions it is
 * tied to, and the result keeps the candidate order.
 */
package app.di2

import app.device.select.DeviceSelectorFilter
import app.device.select.SelectableDevice
import com.welvatec.elviepump.data.domain.device.SolvaVo
import region.Region

class ProductListUseCase :
    (DeviceSelectorFilter) -> List<SelectableDevice>,
    (DeviceSelectorFilter, Boolean) -> List<SelectableDevice> {
    /**
     * Example: region US with no type filter gives Levo, Puma, Lima and LimaPlus, because Lisa is
     * tied only to EU and UAE.
     */
    override operator fun invoke(filter: DeviceSelectorFilter): List<SelectableDevice> {

        val usProducts = arrayOf(Region.US)
        val nonUsProducts = arrayOf(Region.EU, Region.UAE)

        // listOfNotNull drops failed candidates; Levo and Puma name no regions, so only their type
        // is checked. Example: region UAE with solvaVo LIMA gives Levo, Lisa and Lima.
        return listOfNotNull(
            pickProduct(SelectableDevice.Levo, filter, SolvaVo.LIMA),
            pickProduct(SelectableDevice.Puma, filter, SolvaVo.PUMA),
            pickProduct(SelectableDevice.Lisa, filter, SolvaVo.LIMA, *nonUsProducts),
            pickProduct(SelectableDevice.Lima, filter, SolvaVo.LIMA, *usProducts, *nonUsProducts),
            pickProduct(SelectableDevice.LimaPlus, filter, SolvaVo.LIMA, *usProducts),
        )
    }

    // When pv is set and nothing matches, retries without the region restriction
    override operator fun invoke(filter: DeviceSelectorFilter, pv: Boolean): List<SelectableDevice> =
        if (!pv) invoke(filter)
        else invoke(filter).ifEmpty { invoke(filter.copy(region = null)) }

    // Returns the device only if it matches both the filter's region and pump type
    private fun pickProduct(
        selectableDevice: SelectableDevice,
        bleFilter: DeviceSelectorFilter,
        solvaVo:SolvaVo,
        vararg region: Region
    ): SelectableDevice? {
        // A null filter region or an empty region list lets the candidate through on region.
        val isRegionMatch =
            bleFilter.region == null || region.isEmpty() || bleFilter.region in region
        return selectableDevice.takeIf {
            // A null solvaVo in the filter matches every pump type.
            isRegionMatch && (bleFilter.solvaVo == null || bleFilter.solvaVo == solvaVo)
        }
    }
}
