/*
 * Applies a product click to the device selector view state. It replaces the connection model with
 * a new one that wraps the clicked device and keeps every other field as it was.
 */
package devicepicker

import app.device.select.ConnectionSelectDeviceModel
import app.device.select.SelectableDevice
import app.state.Transformer

data class ProductClickedReducer(
    private val selectableDevice: SelectableDevice,
) : Transformer<VellaTorDeviceSelectorViewState> {

    override fun transform(oldState: VellaTorDeviceSelectorViewState): VellaTorDeviceSelectorViewState {
        return reduceState(oldState)
    }

    private fun reduceState(
        oldState: VellaTorDeviceSelectorViewState,
    ) = oldState.copy(
        connectionSelectDeviceModel = ConnectionSelectDeviceModel(selectableDevice = selectableDevice)
    )

    /**
     * This gives the action name instead of the generated data class text, which would read
     * ProductClickedReducer.
     */
    override fun toString(): String = "ProductClicked(selectableDevice=$selectableDevice)"
}
