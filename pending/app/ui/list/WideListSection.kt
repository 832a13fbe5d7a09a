package app.ui.list

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.sidemenu.SideMenuDimens
import app.sidemenu.ThemeColors
import app.text.drawShadow

/**
 * selected defaults to true here, unlike TitledWideMenuSection, which always passes false.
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
    handleTouchForLastItem = true,
)

/**
 * Faint shadow at 5% alpha in light blue.
 */
fun Modifier.sectionModifier() = drawShadow(
    radius = SideMenuDimens.shadowRadius,
    alpha = 0.05f,
    shadowColor = ThemeColors.lightBlue,
    offsetY = SideMenuDimens.shadowOffset,
)
