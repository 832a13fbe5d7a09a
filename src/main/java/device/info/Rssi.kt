/*
 * Records the signal strength as the raw RSSI value followed by its localized unit label.
 */
package device.info

import app.state.Transformer
import domain.RssiStatus

data class Rssi(val model: RssiStatus) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.withField(DeviceInfoKey.Rssi) { localization ->
			model.formatRssi(localization)
		}
	}
}
