/*
 * Returns the pump name that the app bar shows as its title.
 */
package dradavio

import device.info.DradaVioState

internal object TitleSelector : (DradaVioState) -> String {
    override fun invoke(it: DradaVioState): String = it.pumpName
}
