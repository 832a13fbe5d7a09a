/*
 * Returns deviceIndex's numeric index, or null when deviceIndex is absent, which hides the dialog.
 */
package dradavio

import device.info.DradaVioState

internal object ProgressSelector : (DradaVioState) -> Int? {
    override fun invoke(it: DradaVioState): Int? = it.deviceIndex?.index
}
