/*
 * Records the battery level as a percentage entry, so a level of 80 displays "80%".
 */
package device.info

import app.state.Transformer

data class BatteryLevel(val model: domain.BatteryLevel) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.withField(DeviceInfoKey.BatteryLevel) {
			"${model.level}%"
		}
	}
}
