/*
 * Holds one selected device, which defaults to SelectableDevice.None when none is given.
 */
package app.device.select

data class ConnectionSelectDeviceModel(
    val selectableDevice: SelectableDevice = SelectableDevice.None,
)
