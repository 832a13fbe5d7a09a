/*
 * Supplies the entry map for InformationSection; each value turns a Localization into display
 * text.
 */
package dradavio

import device.info.DeviceInfoKey
import device.info.DradaVioState
import localization.Localization

internal object InfoSelector : (DradaVioState) -> Map<DeviceInfoKey, (Localization) -> String> {
    override fun invoke(it: DradaVioState): Map<DeviceInfoKey, (Localization) -> String> = it.entries
}
