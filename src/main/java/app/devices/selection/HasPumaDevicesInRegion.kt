/*
 * Answers whether Puma is the only device offered in the current region, by filtering the product
 * list by region.
 */
package app.devices.selection

import app.device.select.DeviceSelectorFilter
import app.device.select.SelectableDevice
import app.di2.ProductListUseCase
import app.di2.RegionProvider

class HasPumaDevicesInRegion(
    private val getCurrentRegion: RegionProvider,
    private val getFilteredDevices: ProductListUseCase
) : () -> Boolean {

    override fun invoke(): Boolean {
        val filters = DeviceSelectorFilter(
            region = getCurrentRegion()
        )

        // Comparing with a one-item list gives true only when Puma is the sole result; an empty
        // list or Puma plus other devices gives false.
        return getFilteredDevices(filters) == listOf(SelectableDevice.Puma)
    }
}
