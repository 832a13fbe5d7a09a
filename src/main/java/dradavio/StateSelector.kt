/*
 * Returns the current dialog type; null means Dialog draws nothing.
 */
package dradavio

import app.personalize.state.PersonaliseDialogType
import device.info.DradaVioState

internal object StateSelector : (DradaVioState) -> PersonaliseDialogType? {
    override fun invoke(it: DradaVioState): PersonaliseDialogType? = it.dialog
}
