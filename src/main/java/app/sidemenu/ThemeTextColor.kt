package app.sidemenu

import androidx.compose.ui.graphics.Color

/**
 * Text color and the scrim drawn behind bottom dialogs.
 */
object ThemeTextColor {
    val primary: Color = ThemeColors.blue
    val scrim: Color = Color.Black.copy(alpha = 0.4f)
}
