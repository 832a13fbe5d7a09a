/*
 * Shows items through BaseListSection in large mode on a white background, with a faint shadow
 * from sectionModifier.
 */
package app.ui.list

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sidemenu.SideMenuDimens
import app.sidemenu.ThemeColors
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import app.text.shadow

/**
 * selected defaults to true here, so callers wanting an unselected look must pass false.
 */
@Composable
fun WideListSection(
    modifier: Modifier = Modifier,
    selected: Boolean = true,
    menuItems: List<@Composable () -> Unit>,
) = BaseListSection(
    modifier.sectionModifier()
        .background(ThemeColors.white),
    selected,
    menuItems = menuItems,
    large = true,
)

/**
 * The shadow is light blue at 5% alpha and is offset only downward, by shadowOffset.
 */
fun Modifier.sectionModifier() = shadow(
    blurRadius = SideMenuDimens.shadowRadius,
    alpha = 0.05f,
    color = ThemeColors.lightBlue,
    offset = DpOffset(0.dp, SideMenuDimens.shadowOffset),
)
