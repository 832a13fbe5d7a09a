/*
 * Adds acceleration and proximity entries, each formatted as three lines. Both ignore the
 * localization passed in.
 */
package device.info

import app.state.Transformer

data class MilkLevelSensor(val model: domain.MilkLevelSensor) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.withFields(
			DeviceInfoKey.Acceleration to { _ -> model.formatAcceleration() },
			DeviceInfoKey.Proximity to { _ -> model.formatProximity() }
		)
	}
}
