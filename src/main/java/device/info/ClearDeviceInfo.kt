package device.info

import app.state.Transformer

/**
 * Entries and pump identity are kept; only the dialog changes.
 */
object ClearDeviceInfo : Transformer<DradaVioState> {
	// Drops the currently shown dialog.
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.copy(dialog = null)
	}
}
