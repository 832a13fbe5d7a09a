/*
 * Wraps BaseListSection in a rounded card whose look follows selection: selected sections get a
 * teal fill and no shadow, and unselected ones get a white fill with a two-layer shadow.
 */
package app.ui.list

import androidx.compose.foundation.background
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.DpOffset
import app.sidemenu.SideMenuDimens
import app.sidemenu.SideMenuSizes
import app.sidemenu.ThemeColors
import app.text.shadow

@Composable
fun MenuSection(modifier: Modifier = Modifier, selected: Boolean = false, menuItems: List<@Composable (() -> Unit)>) {
    // selected.not() inverts the flag, so the shadow is enabled only when the section is not
    // selected; the shadow layers come first in the chain, ahead of clip and background.
    BaseListSection(
        modifier = selectionModifier(modifier, selected.not()).clip(MaterialTheme.shapes.small).background(
            color = if (selected) {
                ThemeColors.tealLight
            } else {
                ThemeColors.white
            },
        ),
        false,
        menuItems = menuItems, large = false,

        )
}

// Adds a two-layer shadow when enabled.
private fun selectionModifier(modifier: Modifier, enabled: Boolean) = modifier.then(
    if (enabled) {
        // The first layer uses shadowRadiusSmall at alpha 0.1, and the second, chained after it,
        // uses shadowRadius at alpha 0.05 with the outer offsets.
        Modifier.shadow(
            blurRadius = SideMenuDimens.shadowRadiusSmall,
            alpha = 0.1f,
            color = ThemeColors.lightBlue,
            offset = DpOffset(SideMenuSizes.shadowOffsetX, SideMenuSizes.shadowOffsetY),
            ).shadow(
            blurRadius = SideMenuDimens.shadowRadius,
            alpha = 0.05f,
            color = ThemeColors.lightBlue,
            offset = DpOffset(SideMenuSizes.outerShadowOffsetX, SideMenuSizes.outerShadowOffsetY),
            )
    } else {
        // Returning bare Modifier makes then() leave the caller's modifier unchanged.
        Modifier
    },
)
