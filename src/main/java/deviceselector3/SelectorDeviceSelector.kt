/*
 * Reads the same connectionSelectDeviceModel.selectableDevice as ContinueDeviceSelector, and
 * passes it to DeviceSelector as the current selection.
 */
package deviceselector3

import app.device.select.SelectableDevice
import devicepicker.VellaTorDeviceSelectorViewState

internal object SelectorDeviceSelector :
    (VellaTorDeviceSelectorViewState) -> SelectableDevice {
    override fun invoke(viewState: VellaTorDeviceSelectorViewState): SelectableDevice {
        return viewState.connectionSelectDeviceModel.selectableDevice
    }
}
