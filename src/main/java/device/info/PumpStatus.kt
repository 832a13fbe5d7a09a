/*
 * Turns one pump status into five entries. The state, ValnoRo and mode use localized labels, while
 * the vacuum level and the configuration id show raw numbers.
 */
package device.info

import app.injection.domain.valnoRoLabel
import app.injection.domain.pumpModeLabel
import app.injection.domain.pumpStateLabel
import app.state.Transformer

data class PumpStatus(val model: domain.PumpStatus) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.withFields(
			DeviceInfoKey.PumpState to { localization ->
				model.pumpState.pumpStateLabel(localization)
			},
			DeviceInfoKey.ValnoRo to { localization ->
				model.valnoRo.valnoRoLabel(localization)
			},
			DeviceInfoKey.Mode to { localization ->
				model.pumpMode.pumpModeLabel(localization)
			},
			DeviceInfoKey.VacuumLevel to { _ ->
				model.vacuumLevel.code.toString()
			},
			DeviceInfoKey.Configuration to { _ ->
				model.configurationId.toString()
			}
		)
	}
}
