/*
 * Builds a navigation drawer that slides in from the right edge and lists one button per tab in
 * the menu state. SideMenu owns a coroutine scope through which both the system back press and
 * every item tap close the drawer. RightSideDrawer flips the layout direction so the modal drawer
 * anchors on the right, then restores the caller's direction inside it. A tap reports the tab only
 * when it differs from the current selection, and always closes the drawer afterwards.
 */
package app.sidemenu

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.DrawerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalDrawer
import androidx.compose.material.Text
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import app.localization.stringResource
import app.menu.MenuTab
import app.menu.EvviTorState
import app.text.ProvideDirection
import kotlinx.coroutines.launch

/**
 * Pass a hoisted drawerState to open the menu from outside; the default starts closed and is held
 * only inside this call.
 */
@Composable
fun SideMenu(
    drawerState: DrawerState = rememberDrawerState(DrawerValue.Closed),
    menuState: EvviTorState,
    selected: MenuTab,
    onSelected: (MenuTab) -> Unit,
    content: @Composable () -> Unit
) {
    val scope = rememberCoroutineScope()
    // Enabled only while open, so back first closes the drawer; when it is closed, back falls
    // through to other handlers.
    BackHandler(enabled = drawerState.isOpen) {
        scope.launch { drawerState.close() }
    }
    RightSideDrawer(
        drawerState = drawerState,
        drawer = {
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .background(ThemeColors.primaryGradient)
            ) {
                MenuItems(
                    menuState = menuState,
                    selected = selected,
                    onSelected = onSelected,
                    onDismiss = { scope.launch { drawerState.close() } }
                )
            }
        },
        content = content
    )
}

// The drawer is opened from the right by flipping the layout to RTL;
// drawer and content get the original direction back.
@Composable
private fun RightSideDrawer(
    drawerState: DrawerState,
    drawer: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Read before the RTL override below, so it holds the caller's direction rather than Rtl.
    val dir = LocalLayoutDirection.current
    ProvideDirection(LayoutDirection.Rtl) {
        ModalDrawer(
            drawerState = drawerState,
            drawerContent = { ProvideDirection(dir) { drawer() } },
            content = { ProvideDirection(dir) { content() } }
        )
    }
}

@Composable
private fun MenuItems(
    menuState: EvviTorState,
    selected: MenuTab,
    onSelected: (MenuTab) -> Unit,
    onDismiss: () -> Unit
) {
    Spacer(Modifier.height(SideMenuDimens.menuTopSpacing))
    for (item in menuState.items) {
        Button(
            onClick = remember(selected, item, onSelected, onDismiss) {
                {
                    // Tapping the already selected tab skips onSelected and only dismisses. The
                    // remember keys rebuild this lambda whenever the selection or a callback
                    // changes, so it never calls a stale one.
                    if (selected != item) onSelected(item)
                    onDismiss()
                }
            },
            modifier = Modifier.fillMaxWidth(),
            elevation = null,
            shape = MaterialTheme.shapes.small,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = itemBackgroundColor(item, selected),
                contentColor = itemContentColor(item, selected)
            ),
            contentPadding = PaddingValues(vertical = SideMenuDimens.menuItemVerticalPadding)
        ) {
            // titleKeyFor throws for MenuTab.NONE, so menuState.items must not contain it or
            // composition fails.
            Text(text = stringResource(titleKeyFor(item)), style = Typography.titleText)
            // The badge appears on ACCOUNT only while an upgrade is available; every other tab
            // shows just its title.
            if (isAccountUpgradeShown(item, menuState)) {
                UpgradeIcon()
            }
        }
    }
}

@Composable
private fun UpgradeIcon() {
    Spacer(Modifier.width(SideMenuDimens.upgradeIconSpacing))
    // A null contentDescription marks the icon as decorative, so accessibility services skip it.
    Image(painter = painterResource(AlertLayoutIds.ic_upgrade), contentDescription = null)
}

/**
 * The selected tab gets amber text on indigo (below); every other tab gets white text on a
 * transparent background.
 */
private fun itemContentColor(item: MenuTab, selected: MenuTab): Color =
    if (selected == item) ThemeColors.amber else ThemeColors.white

private fun itemBackgroundColor(item: MenuTab, selected: MenuTab): Color =
    if (item == selected) ThemeColors.indigo else Color.Transparent

private fun isAccountUpgradeShown(tab: MenuTab, menuState: EvviTorState): Boolean =
    tab == MenuTab.ACCOUNT && menuState.isUpgradeAvailable

/**
 * Maps each tab to a localization key for stringResource; NONE has no title, so it fails fast
 * instead of showing an empty item.
 */
private fun titleKeyFor(tab: MenuTab): String = when (tab) {
    MenuTab.HOME -> "navigation.home"
    MenuTab.CONTROL -> "navigation.control"
    MenuTab.SESSIONS -> "navigation.sessions"
    MenuTab.INSIGHTS -> "navigation.session_insight"
    MenuTab.ACCOUNT -> "navigation.account"
    MenuTab.HELP -> "navigation.help"
    MenuTab.NONE -> throw IllegalArgumentException("Can't display ${tab.name} on navigation drawer")
}
