/*
 * Holds the Dp constants that Compose screens use for padding, spacing and component sizes, as one
 * flat object with no state. Many names share a value: 16 dp for most paddings, 8 dp for small
 * gaps, and 24 dp for screen and section margins. Each property is still its own role, so changing
 * one moves only the screens that read that name, not every place with the same number.
 */
package app.sidemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes and spacings of the Compose screens.
 */
object Dimens {
    val small: Dp = 8.dp
    val medium: Dp = 16.dp
    val smallSpacing: Dp = 8.dp
    val screenPadding: Dp = 24.dp
    val itemSpacing: Dp = 8.dp
    val iconSize: Dp = 24.dp
    val inlineIconSpacing: Dp = 4.dp
    val horizontalPadding: Dp = 16.dp
    val dividerThickness: Dp = 1.dp
    /**
     * cornerRadius is read by the theme's medium shape, the selector tile shape and the bottom
     * sheet's top corners, so editing it reshapes all three together.
     */
    val cornerRadius: Dp = 12.dp
    val chapterGap: Dp = 16.dp
    val verticalSpacing: Dp = 8.dp
    val spacingMedium: Dp = 16.dp
    val sectionPadding: Dp = 24.dp
    val notchSize: Dp = 12.dp
    val large: Dp = 24.dp
    val buttonPadding: Dp = 16.dp
    val titleTopPadding: Dp = 16.dp
    val titleTop: Dp = 16.dp
    val titleSpacing: Dp = 16.dp
    val titleBottom: Dp = 16.dp
    val textVerticalPadding: Dp = 16.dp
    val textRowPadding: Dp = 16.dp
    val textHorizontalPadding: Dp = 16.dp
    val textEndPadding: Dp = 16.dp
    val spacingSmall: Dp = 8.dp
    val spacingLarge: Dp = 24.dp
    val shadowRadius: Dp = 8.dp
    val shadowOffset: Dp = 2.dp
    val rowPadding: Dp = 16.dp
    val progressPadding: Dp = 16.dp
    val listTopPadding: Dp = 16.dp
    val largeSpacing: Dp = 24.dp
    val itemPadding: Dp = 16.dp
    val indicatorStrokeWidth: Dp = 1.dp
    val indicatorHeight: Dp = 4.dp
    val iconSpacing: Dp = 8.dp
    val handleTopPadding: Dp = 16.dp
    val handleBottomSpacing: Dp = 24.dp
    val textTopPadding: Dp = 16.dp
    val contentStartPadding: Dp = 16.dp
    val footerPadding: Dp = 16.dp
    val fieldPaddingVertical: Dp = 8.dp
    val fieldPaddingHorizontal: Dp = 16.dp
    /**
     * A field that uses fieldPaddingVertical on both sides keeps 64 − 8 − 8 = 48 dp of its
     * fieldHeight for content.
     */
    val fieldHeight: Dp = 64.dp
    val extraSmall: Dp = 4.dp
    val dialogPadding: Dp = 16.dp
    val contentVerticalPadding: Dp = 16.dp
    val contentHorizontalPadding: Dp = 16.dp
    val contentBottomPadding: Dp = 24.dp
    val columnSpacing: Dp = 8.dp
    val chapterStartPadding: Dp = 16.dp
    val cardSize: Dp = 96.dp
    val cardElevation: Dp = 4.dp
    val buttonTop: Dp = 16.dp
    val buttonBottomPadding: Dp = 24.dp
    val bottom: Dp = 24.dp
    val alertSpacing: Dp = 8.dp
    val borderWidth: Dp = 1.dp
    val instructionSpacing: Dp = 16.dp
    val textStartPadding: Dp = 16.dp
    val contentPadding: Dp = 16.dp
}
