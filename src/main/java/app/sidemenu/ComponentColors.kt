package app.sidemenu

import androidx.compose.ui.graphics.Color

/**
 * Content colors of interactive components, enabled and disabled.
 */
class ComponentColors(val enabledContent: Color, val disabledContent: Color) {
    companion object {
        val Default: ComponentColors = ComponentColors(
            enabledContent = ThemeColors.purple,
            disabledContent = ThemeColors.grey,
        )
    }
}
