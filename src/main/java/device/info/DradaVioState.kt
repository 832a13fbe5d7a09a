package device.info

import app.personalize.state.PersonaliseDialogType
import localization.Localization
import pump.connection.PumpIndex

/**
 * The default map is sorted by each key's id, so entries iterate in that order rather than
 * insertion order.
 */
data class DradaVioState(
    val deviceIndex: PumpIndex? = null,
    val pumpName: String = "",
    val entries: Map<DeviceInfoKey, (Localization) -> String> = sortedMapOf(compareBy<DeviceInfoKey> { it.id }),
    val dialog: PersonaliseDialogType? = null,
    val showButtons: Boolean = true
)
