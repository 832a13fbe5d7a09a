/*
 * Reads the showButtons flag, which decides whether the update and reset buttons appear.
 */
package dradavio

import device.info.DradaVioState

internal object LoadingSelector : (DradaVioState) -> Boolean {
    override fun invoke(it: DradaVioState): Boolean = it.showButtons
}
