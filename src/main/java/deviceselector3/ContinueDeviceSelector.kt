/*
 * Extracts the selected device from connectionSelectDeviceModel, which Continue uses for its
 * enabled state and its ContinueClicked payload.
 */
package deviceselector3

import app.device.select.SelectableDevice
import devicepicker.VellaTorDeviceSelectorViewState

internal object ContinueDeviceSelector :
    (VellaTorDeviceSelectorViewState) -> SelectableDevice {
    override fun invoke(viewState: VellaTorDeviceSelectorViewState): SelectableDevice {
        return viewState.connectionSelectDeviceModel.selectableDevice
    }
}
