/*
 * Collects the Dp sizes of the side menu, its dialogs and its cards in an object separate from
 * Dimens, so the menu can be resized without moving other screens.
 */
package app.sidemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes and spacings of the side menu, dialogs and cards.
 */
object SideMenuDimens {
    val titleSpacing: Dp = 16.dp
    val buttonSpacing: Dp = 8.dp
    val subtitleIndent: Dp = 16.dp
    val shadowRadius: Dp = 8.dp
    val horizontalPadding: Dp = 16.dp
    val buttonsTopPadding: Dp = 16.dp
    val textSpacing: Dp = 8.dp
    val textPadding: Dp = 16.dp
    val spacingXS: Dp = 4.dp
    val spacingXL: Dp = 40.dp
    val spacingS: Dp = 8.dp
    val spacingM: Dp = 16.dp
    val spacingL: Dp = 24.dp
    val spacing: Dp = 8.dp
    val sideIconSpacing: Dp = 8.dp
    val shadowRadiusSmall: Dp = 4.dp
    val shadowOffsetYSmall: Dp = 1.dp
    val shadowOffsetY: Dp = 2.dp
    val shadowOffset: Dp = 2.dp
    val screenPadding: Dp = 24.dp
    val messageBottomPadding: Dp = 24.dp
    val maxItemWidth: Dp = 320.dp
    val itemSpacing: Dp = 8.dp
    val iconSpacing: Dp = 8.dp
    val iconPadding: Dp = 16.dp
    val headerBottomPadding: Dp = 24.dp
    val gutter: Dp = 16.dp
    val dialogContentPadding: Dp = 16.dp
    val contentSpacing: Dp = 8.dp
    val contentBottomPadding: Dp = 24.dp
    val cardCornerRadius: Dp = 12.dp
    val buttonsHorizontalPadding: Dp = 16.dp
    val buttonsBottomPadding: Dp = 24.dp
    val buttonPadding: Dp = 16.dp
    val menuTopSpacing: Dp = 40.dp
    val menuItemVerticalPadding: Dp = 16.dp
    val upgradeIconSpacing: Dp = 8.dp
    /**
     * appBarHeight and appBarSlotWidth are both 56 dp, so a slot at each end of the bar is a
     * square cell. On a bar 360 dp wide, this leaves 360 − 2 × 56 = 248 dp between the two slots.
     */
    val appBarHeight: Dp = 56.dp
    val appBarSlotWidth: Dp = 56.dp
    /**
     * The two shadow pairs layer a small close shadow (4 dp elevation, 1 dp offset) under a larger
     * one (8 dp, 2 dp). The second pair doubles both values of the first.
     */
    val firstShadowElevation: Dp = 4.dp
    val firstShadowOffset: Dp = 1.dp
    val secondShadowElevation: Dp = 8.dp
    val secondShadowOffset: Dp = 2.dp
}
