/*
 * Defines the user actions on the device selector screen: picking a product, continuing with one,
 * and setting the error flag.
 */
package devicepicker

import app.device.select.SelectableDevice

sealed interface DeviceSelectorAction {
    data class ProductClicked(val selectableDevice: SelectableDevice) : DeviceSelectorAction
    data class ContinueClicked(val selectableDevice: SelectableDevice) : DeviceSelectorAction
    data class ShowError(val showError: Boolean) : DeviceSelectorAction
}
