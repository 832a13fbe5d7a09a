/*
 * Projects the view state onto its devices list, which the screen renders as the options in
 * DeviceSelector.
 */
package deviceselector3

import app.device.select.SelectableDevice
import devicepicker.VellaTorDeviceSelectorViewState

internal object DeviceListSelector :
    (VellaTorDeviceSelectorViewState) -> List<SelectableDevice> {
    override fun invoke(viewState: VellaTorDeviceSelectorViewState): List<SelectableDevice> {
        return viewState.devices
    }
}
