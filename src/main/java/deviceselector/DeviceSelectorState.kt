/*
 * Starts with SelectableDevice.None, a null page and an empty list; actions replace fields via
 * copy.
 */
package deviceselector

import app.device.select.SelectableDevice
import ui.marker.ScreenMarker

data class DeviceSelectorState(
    val selectableDevice: SelectableDevice = SelectableDevice.None,
    val page: ScreenMarker? = null,
    val devices: List<SelectableDevice> = listOf()
)
