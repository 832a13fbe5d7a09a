/*
 * Supplies the device region by reading it from the application on each invocation.
 */
package app.di2

import android.app.Application
import region.Region
import region.getDeviceRegion

class RegionProvider(private val app: Application) : () -> Region {
    override fun invoke(): Region = app.getDeviceRegion()
}
