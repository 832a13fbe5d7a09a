/*
 * Pairs a drawable icon with a title string key and a subtitle string key for one instruction row.
 */
package app.onboarding

import androidx.annotation.DrawableRes

data class CleanInstruction(
    @DrawableRes val iconId: Int,
    val titleKey: String,
    val subtitleKey : String
)
