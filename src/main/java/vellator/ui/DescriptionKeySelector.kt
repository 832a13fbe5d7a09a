/*
 * Maps a ScreenState to its failure's optional description key, where null hides the line.
 */
package vellator.ui

import app.timer.intent.ScreenState

internal object DescriptionKeySelector : (ScreenState) -> String? {
    override fun invoke(screenState: ScreenState): String? {
        return screenState
            .connectionFailure
            .descriptionLocalizationKey
    }
}
