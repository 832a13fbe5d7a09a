package app.sidemenu

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Tokens of the product tiles in the device selector (deviceselector3.DeviceSelector): a selected
// tile gets the thicker, darker border.

val borderWidth: Dp = 1.dp
val selectedBorderWidth: Dp = 2.dp
val borderColor: Color = ThemeColors.lightBlue
val selectedBorderColor: Color = ThemeColors.blue
val deviceListSpacing: Dp = 8.dp
val iconTextSpacing: Dp = 8.dp
val tilePadding: Dp = 16.dp

/**
 * Shapes of the selector tiles.
 */
object AppShapes {
    val tile: Shape = RoundedCornerShape(Dimens.cornerRadius)
}

val appShapes: AppShapes = AppShapes
