/*
 * Records the firmware version string reported by the model. The text does not depend on
 * localization.
 */
package device.info

import app.state.Transformer

data class Firmware(val model: domain.FirmwareVersion) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.withField(DeviceInfoKey.FirmwareVersion) {
			model.getFirmwareVersion()
		}
	}
}
