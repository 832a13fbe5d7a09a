/*
 * Actions that turn one DeviceSelectorState into the next. Each subclass's transform returns a
 * copy of the old state with only its own fields replaced, so fields it does not name carry over
 * unchanged.
 */
package deviceselector

import app.device.select.SelectableDevice
import app.state.Transformer
import ui.marker.ScreenMarker

sealed class DeviceSelectorAction : Transformer<DeviceSelectorState> {

    /**
     * Sets the page to FirstMarker and replaces the device list, keeping the current selection.
     */
    data class ShowSelectDeviceScreen(
        val devices: List<SelectableDevice>
    ) : DeviceSelectorAction() {
        override fun transform(
            oldState: DeviceSelectorState
        ): DeviceSelectorState = oldState.copy(
            page = ScreenMarker.FirstMarker,
            devices = devices
        )
    }

    /**
     * Changes only the selection, so the page stays where it was.
     */
    class SelectDevice(
        val selectableDevice: SelectableDevice
    ) : DeviceSelectorAction() {
        override fun transform(
            oldState: DeviceSelectorState
        ): DeviceSelectorState = oldState.copy(
            selectableDevice = selectableDevice
        )
    }

    object ShowSetupPage : DeviceSelectorAction() {
        override fun transform(
            oldState: DeviceSelectorState
        ): DeviceSelectorState = oldState.copy(
            page = ScreenMarker.SecondMarker
        )
    }

    /**
     * Does in one step what SelectDevice(Puma) followed by ShowSetupPage would do.
     */
    object SelectPuma : DeviceSelectorAction() {
        override fun transform(
            oldState: DeviceSelectorState
        ): DeviceSelectorState = oldState.copy(
            selectableDevice = SelectableDevice.Puma,
            page = ScreenMarker.SecondMarker
        )
    }
}
