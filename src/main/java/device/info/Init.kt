/*
 * Sets the pump index, the pump name and the button visibility. The entries and the dialog stay
 * unchanged.
 */
package device.info

import app.state.Transformer
import pump.connection.PumpIndex

data class Init(val pumpIndex: PumpIndex,
				val pumpName: String,
				val showButtons: Boolean) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.copy(
			deviceIndex = pumpIndex,
			pumpName = pumpName,
			showButtons = showButtons
		)
	}
}
