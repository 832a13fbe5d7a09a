package design.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.menu.EvviTorState
import app.menu.MenuTab
import app.sidemenu.SideMenu
import app.sidemenu.ThemeColors

/**
 * Screen frame of the guide and home screens: a top bar over the content, inside the right-side
 * menu drawer. [onTabSelected] gets the menu entry the user picked; [selectedTab] is highlighted.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    menuState: EvviTorState,
    selectedTab: MenuTab,
    onTabSelected: (MenuTab) -> Unit,
    backgroundColor: Color = ThemeColors.background,
    content: @Composable (PaddingValues) -> Unit
) {
    SideMenu(
        drawerState = drawerState,
        menuState = menuState,
        selected = selectedTab,
        onSelected = onTabSelected
    ) {
        SimpleScaffold(
            modifier = modifier,
            topBar = topBar,
            backgroundColor = backgroundColor,
            content = content
        )
    }
}

/**
 * A top bar over the content, without the side menu.
 */
@Composable
fun SimpleScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    backgroundColor: Color = ThemeColors.background,
    content: @Composable (PaddingValues) -> Unit
) {
    androidx.compose.material.Scaffold(
        modifier = modifier,
        topBar = topBar,
        backgroundColor = backgroundColor,
        content = content
    )
}
