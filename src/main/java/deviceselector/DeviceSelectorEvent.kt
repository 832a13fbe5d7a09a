/*
 * Events the device selector receives: a device click carrying that device, and back and close
 * requests.
 */
package deviceselector

import app.device.select.SelectableDevice

sealed interface DeviceSelectorEvent {
    data class DeviceClicked(
        val selectableDevice: SelectableDevice
    ) : DeviceSelectorEvent

    object BackPressed : DeviceSelectorEvent
    object CloseRequested : DeviceSelectorEvent
}
