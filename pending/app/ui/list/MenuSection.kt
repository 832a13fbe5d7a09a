package app.ui.list

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import app.sidemenu.SideMenuSizes
import app.sidemenu.ThemeColors
import app.text.drawShadow

@Composable
fun MenuSection(modifier: Modifier = Modifier, selected: Boolean = false, menuItems: List<@Composable (() -> Unit)>) {
    // Shadow is drawn only when not selected; a selected section instead gets the teal background.
    BaseListSection(
        modifier = selectionModifier(modifier, selected.not()).clip(MaterialTheme.shapes.b()).background(
            color = if (selected) {
                ThemeColors.tealLight
            } else {
                ThemeColors.white
            },
        ),
        false,
        menuItems = menuItems, horizontalPadding = false,

        )
}

// Adds a two-layer shadow when enabled.
private fun selectionModifier(modifier: Modifier, enabled: Boolean) = modifier.j(
    if (enabled) {
        // Two stacked layers with separate offsets and blur values.
        Modifier.drawShadow(
            offsetX = SideMenuSizes.shadowOffsetX,
            blur = 0.1f,
            color = ThemeColors.lightBlue,
            offsetY = SideMenuSizes.shadowOffsetY,

            ).drawShadow(
            offsetX = SideMenuSizes.outerShadowOffsetX,
            blur = 0.05f,
            color = ThemeColors.lightBlue,
            offsetY = SideMenuSizes.outerShadowOffsetY,

            )
    } else {
        // Without a shadow, nothing extra is added.
        Modifier
    },
)
