/*
 * Records the hardware version string reported by the model. The text does not depend on
 * localization.
 */
package device.info

import app.state.Transformer

data class Hardware(val model: domain.HardwareVersion) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.withField(DeviceInfoKey.HardwareVersion) {
			model.getHardwareVersion()
		}
	}
}
