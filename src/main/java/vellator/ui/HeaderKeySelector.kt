/*
 * Maps a ScreenState to its failure's optional header key, where null leaves the header out.
 */
package vellator.ui

import app.timer.intent.ScreenState

internal object HeaderKeySelector : (ScreenState) -> String? {
    override fun invoke(screenState: ScreenState): String? {
        return screenState
            .connectionFailure
            .headerLocalizationKey
    }
}
