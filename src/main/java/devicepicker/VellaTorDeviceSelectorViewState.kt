/*
 * Holds the device selector screen state. The defaults mean no selection, no error shown and an
 * empty device list.
 */
package devicepicker

import app.device.select.ConnectionSelectDeviceModel
import app.device.select.SelectableDevice

data class VellaTorDeviceSelectorViewState(
    val connectionSelectDeviceModel: ConnectionSelectDeviceModel = ConnectionSelectDeviceModel(),
    val showError: Boolean = false,
    val devices: List<SelectableDevice> = listOf(),
)
