/*
 * Converts a DeviceSelectorState into the ProductType of its selectable device, so the wake-up
 * screen can collect only that value.
 */
package onboarding.wakeup

import app.device.select.toProductType
import com.welvatec.elviepump.data.domain.device.ProductType
import deviceselector.DeviceSelectorState

internal object ProductTypeMapper : (DeviceSelectorState) -> ProductType {
    override fun invoke(state: DeviceSelectorState): ProductType = state.selectableDevice.toProductType()
}
