/*
 * Replaces the dialog with the reset dialog for the new session state, clearing it for Idle or
 * Unavailable.
 */
package device.info

import app.pump.PumpSessionState
import app.state.Transformer

data class ResetConfigurationStatusChange(val status: PumpSessionState) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.copy(dialog = status.dialogArguments)
	}
}
