/*
 * Maps a ScreenState to its failure's subheader key, which is never null and always displayed.
 */
package vellator.ui

import app.timer.intent.ScreenState

internal object SubheaderKeySelector : (ScreenState) -> String {
    override fun invoke(screenState: ScreenState): String {
        return screenState
            .connectionFailure
            .subheaderLocalizationKey
    }
}
