/*
 * Applies a ShowError action by copying the device selector view state with only the showError
 * flag replaced by the given value.
 */
package devicepicker

import app.state.Transformer

data class ShowErrorReducer(
    private val showError: Boolean,
) : Transformer<VellaTorDeviceSelectorViewState> {

    override fun transform(oldState: VellaTorDeviceSelectorViewState): VellaTorDeviceSelectorViewState {
        return reduceState(oldState)
    }

    private fun reduceState(oldState: VellaTorDeviceSelectorViewState): VellaTorDeviceSelectorViewState {
        return oldState.copy(showError = showError)
    }

    /**
     * The output reads with the action name ShowError rather than the reducer's class name.
     */
    override fun toString(): String = "ShowError(showError=$showError)"
}
