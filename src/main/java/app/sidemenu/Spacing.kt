/*
 * Names the spacing steps between elements and around screens. The base steps run 4, 8, 16, 24 and
 * 40 dp, with spacingSm at 12 dp between small and medium.
 */
package app.sidemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Spacing steps between elements, and the screen margins.
 */
object Spacing {
    val tiny: Dp = 4.dp
    val small: Dp = 8.dp
    val medium: Dp = 16.dp
    val xLarge: Dp = 40.dp
    val spacing40: Dp = 8.dp
    val warningSpacing: Dp = 8.dp
    val videoSectionSpacing: Dp = 24.dp
    val videoButtonSpacing: Dp = 8.dp
    val titleBottom: Dp = 16.dp
    /**
     * The three screen margins are all 24 dp, like screenPadding, but they stay separate so the
     * top, sides and bottom can be tuned apart.
     */
    val screenTop: Dp = 24.dp
    val screenHorizontal: Dp = 24.dp
    val screenBottom: Dp = 24.dp
    val logoBottom: Dp = 24.dp
    val listBottom: Dp = 24.dp
    val iconSpacing: Dp = 8.dp
    val spacingXs: Dp = 4.dp
    val spacingS: Dp = 8.dp
    val spacingSm: Dp = 12.dp
    val spacingM: Dp = 16.dp
    val spacingL: Dp = 24.dp
    val screenPadding: Dp = 24.dp
    val sectionSpacing: Dp = 24.dp
}
