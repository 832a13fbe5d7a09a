package ui.compose

import androidx.compose.ui.Modifier
import app.sidemenu.ComponentDefaults
import app.sidemenu.SideMenuGradients
import app.sidemenu.ThemeColors
import modifiers.borderedBackground

/**
 * Adds the purple bordered gradient background only while the scaffold is visible. Otherwise the
 * modifier is returned unchanged.
 */
fun Modifier.conditionalModifier(
    scaffoldVisible: Boolean
): Modifier {
    return if (scaffoldVisible) {
        borderedBackground(
            ThemeColors.purple,
            SideMenuGradients.sideMenuGradient(),
            ComponentDefaults.cornerShape.shape()
        )
    } else {
        this
    }
}
