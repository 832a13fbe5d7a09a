/*
 * Maps the device selector view state to its showError flag, which decides whether the screen
 * shows its error text.
 */
package deviceselector3

import devicepicker.VellaTorDeviceSelectorViewState

internal object ConnectedFlagSelector : (VellaTorDeviceSelectorViewState) -> Boolean {
    override fun invoke(vellaTorDeviceSelectorViewState: VellaTorDeviceSelectorViewState): Boolean {
        return vellaTorDeviceSelectorViewState.showError
    }
}
