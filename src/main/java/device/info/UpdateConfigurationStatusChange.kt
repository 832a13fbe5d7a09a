/*
 * Replaces the dialog with the update dialog for the session state. Only Idle clears it.
 */
package device.info

import app.pump.PumpSessionState
import app.state.Transformer

data class UpdateConfigurationStatusChange(val status: PumpSessionState) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.copy(dialog = status.updateDialogArguments)
	}
}
