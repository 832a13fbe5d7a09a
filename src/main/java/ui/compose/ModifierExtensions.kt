package ui.compose

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import app.sidemenu.shapes
import app.sidemenu.ThemeColors
import modifiers.borderedBackground

/**
 * Adds the purple bordered light background only while the scaffold is visible. Otherwise the
 * modifier is returned unchanged.
 */
fun Modifier.conditionalModifier(
    scaffoldVisible: Boolean
): Modifier {
    return if (scaffoldVisible) {
        borderedBackground(
            ThemeColors.purple,
            SolidColor(ThemeColors.tealLight),
            shapes.medium
        )
    } else {
        this
    }
}
