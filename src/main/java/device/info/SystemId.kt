/*
 * Records the model's system id string as an entry that ignores localization.
 */
package device.info

import app.state.Transformer
import domain.DomainSystemId

data class SystemId(val model: DomainSystemId) : Transformer<DradaVioState> {
	override fun transform(oldState: DradaVioState): DradaVioState {
		return oldState.withField(DeviceInfoKey.SystemId) {
			model.systemId
		}
	}
}
