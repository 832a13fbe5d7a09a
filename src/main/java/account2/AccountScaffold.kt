/*
 * Builds the frame for the account screens: a top bar with a blind strip beneath it, wrapped in a
 * Scaffold wired to a side drawer and the menu. AccountScaffold creates one coroutine scope and
 * passes it, with the drawer state, to the app bar helpers. Those helpers pick a bar layout by
 * comparing the title with localized strings. Each bar variant ends in a drawer button that
 * toggles the drawer in that scope. Picking a menu tab closes an open drawer and passes the tab to
 * the caller.
 */
package account2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.localization.stringResource
import app.menu.MenuTab
import app.menu.EvviTorState
import app.sidemenu.ThemeColors
import app.sidemenu.Typography
import design.components.FigmaText
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import design.components.AppBar
import design.components.AppBarLayout
import design.components.BackButton
import design.components.Scaffold
import design.components.Blind
import design.components.DrawerButton
import androidx.compose.material.DrawerState
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun AccountScaffold(
    drawerState: DrawerState,
    evviTor: EvviTorState,
    title: String = stringResource("account.title"),
    subtitle: String? = null,
    onBackClick: () -> Unit = {},
    onBlindClick: () -> Unit = {},
    onSideMenuClicked: (MenuTab) -> Unit,
    scaffoldContent: @Composable (() -> Unit),
 ) {

    val systemUiController = rememberSystemUiController()
    // This runs on every recomposition, not inside an effect, so the bars are set back to white
    // with dark icons each time the scaffold recomposes.
    systemUiController.setSystemBarsColor(color = ThemeColors.white, darkIcons = true)

    // Drawer animations launched in this scope are cancelled when the scaffold leaves composition.
    val scope = rememberCoroutineScope()

    // selectedTab is fixed to ACCOUNT. In onTabSelected the drawer close runs in a launched
    // coroutine, so onSideMenuClicked is called before the close animation finishes.
    Scaffold(
        topBar = {
            Box(modifier = Modifier.fillMaxWidth()) {
                AccountAppBar(
                    title = title,
                    scope = scope,
                    drawerState = drawerState,
                    onBackClick = onBackClick
                )
                // In a Box, later children draw over earlier ones, so the blind is laid on top of
                // the app bar.
                Blind(
                    text = subtitle,
                    onClick = onBlindClick
                )
            }
        },
        drawerState = drawerState,
        menuState = evviTor,
        selectedTab = MenuTab.ACCOUNT,
        onTabSelected = { clicked ->
            scope.launch { if (drawerState.isOpen) drawerState.close() }
            onSideMenuClicked(clicked)
        },
        backgroundColor = ThemeColors.background,
        content = { scaffoldContent() }
    )
}



@Composable
private fun AccountAppBar(
    title: String,
    scope: CoroutineScope,
    drawerState: DrawerState,
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit = {},


 ) {
    val accountTitle = stringResource("account.title")
    // The bar is chosen by plain string equality against localized resources. A caller that keeps
    // the default title matches the first branch, gets no back button, and its onBackClick is
    // never used.
    when (title) {
        accountTitle -> {
            showYourAccountAppBar(
                title = title,
                scope = scope,
                drawerState = drawerState,
                modifier = modifier
            )
        }

        // Branch conditions are checked in order, and only until one matches. The two personalize
        // titles share the centered back-button layout.
        stringResource("account.personalize_preference") -> {
            showAppBarWithBackButton(
                title = title,
                scope = scope,
                drawerState = drawerState,
                modifier = modifier,
                onBackClick = onBackClick
            )
        }

        stringResource("personalize.pump_title") -> {
            showAppBarWithBackButton(
                title = title,
                scope = scope,
                drawerState = drawerState,
                modifier = modifier,
                onBackClick = onBackClick
            )
        }

        else -> showAppBarDefault(
            title = title,
            scope = scope,
            drawerState = drawerState,
            modifier = modifier,
            onBackClick = onBackClick
        )
    }
}

@Composable
private fun showAppBarDefault(
    title: String,
    scope: CoroutineScope,
    drawerState: DrawerState,
    modifier: Modifier,
    onBackClick: () -> Unit,
) {
    AppBar(
        title = title,
        navigationIcon = { BackButton(onClick = onBackClick) },
        actions = { showDrawer(scope, drawerState) },
        modifier = modifier
    )
}

@Composable
private fun showAppBarWithBackButton(
    title: String,
    scope: CoroutineScope,
    drawerState: DrawerState,
    modifier: Modifier,
    onBackClick: () -> Unit,
) {
    // AppBarLayout takes a custom title composable here, giving a centered light blue title that
    // wraps when it is too long.
    AppBarLayout(
        title = {
            FigmaText(
                text = title,
                style = Typography.title,
                color = ThemeColors.lightBlue,
                textAlign = TextAlign.Center,
                softWrap = true
            )
        },
        navigationIcon = { BackButton(onClick = onBackClick) },
        actions = { showDrawer(scope, drawerState) },
        modifier = modifier
    )
}

@Composable
private fun showYourAccountAppBar(
    title: String,
    scope: CoroutineScope,
    drawerState: DrawerState,
    modifier: Modifier,

) {
    AppBar(
        title = title,
        navigationIcon = {},
        actions = { showDrawer(scope, drawerState) },
        modifier = modifier
    )
}

@Composable
private fun showDrawer(
    scope: CoroutineScope,
    drawerState: DrawerState,
) {
    DrawerButton(onClick = { onClickDrawerButton(scope, drawerState) })
}

// Toggles the drawer between open and closed
private fun onClickDrawerButton(
    scope: CoroutineScope,
    drawerState: DrawerState,
) {
    // isOpen is read when the coroutine runs, so a press opens a closed drawer and closes an open
    // one.
    scope.launch { if (drawerState.isOpen) drawerState.close() else drawerState.open() }
}
