/*
 * Adds two entries from one bottle fill state: the bottle's status label and its fill volume with
 * a localized unit.
 */
package device.info

import app.injection.domain.bottleStatusLabel
import app.personalize.state.BottleFillState
import app.state.Transformer
import localization.Localization

data class BottleStatus(val volume: BottleFillState) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		// Stores functions rather than strings, so each label is built only when a Localization is
		// passed to it.
		return oldState.withFields(
			DeviceInfoKey.BottleStatus to { localization: Localization ->
				volume.status.bottleStatusLabel(localization)
			},
			DeviceInfoKey.BottleFillVolume to { localization: Localization ->
				volume.formatBottleVolume(localization)
			}
		)
	}
}
