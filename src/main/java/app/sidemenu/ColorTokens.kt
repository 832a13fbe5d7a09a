package app.sidemenu

import androidx.compose.ui.graphics.Color

/**
 * Colors by role: error messages and drop shadows.
 */
object ColorTokens {
    val error: Color = Color(0xFFD32F2F)
    val shadow: Color = ThemeColors.lightBlue.copy(alpha = 0.2f)
}
