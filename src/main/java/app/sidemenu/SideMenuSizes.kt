package app.sidemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the menu sections and their selectable items (app.ui.list).
 */
object SideMenuSizes {
    val menuItemPadding: Dp = 16.dp
    val checkIconPadding: Dp = 8.dp
    val shadowOffsetX: Dp = 0.dp
    val shadowOffsetY: Dp = 1.dp
    val outerShadowOffsetX: Dp = 0.dp
    val outerShadowOffsetY: Dp = 4.dp
}
