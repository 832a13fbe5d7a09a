/*
 * Builds a top app bar that holds a tab row tied to a pager and a drawer button, and sizes the bar
 * by screen height. AppBar localizes the tab names and hands them to TabRow. TabRow reads the
 * pager's current page to pick the highlighted tab and passes it to Tabs. Tapping a tab animates
 * the pager to that page, which changes the current page and so moves the highlight.
 */
package controls.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.IconButton
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.localization.getLocalizer
import app.sidemenu.CompactTypography
import app.text.shadow
import app.text.withTestTag
import controls.ui.theme.ControlsThemeAccessor
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import java.util.Locale
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color

/**
 * The tab row always uses this height, while the whole bar may be taller.
 */
private val BaseAppBarHeight = 40.dp
private val TabRowHorizontalPadding = 48.dp
private val AppBarBorderWidth = 5.dp

@Composable
fun AppBar(
    tabNames: ImmutableList<String>,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    onDrawerClick: () -> Unit = {},
) {
    // The Box takes the screen-dependent height, and both children align to the bottom, so any
    // extra height on tall screens shows above the tabs.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(calculateAppBarHeight())
            .shadow(
                AppBarBorderWidth,
                0.5f,
                ControlsThemeAccessor.colors.background
            )
            .background(ControlsThemeAccessor.colors.secondary),
    ) {
        // The names are localized again on each recomposition, and their order is kept so that
        // each index still matches its pager page.
        val localizedStrings = tabNames.map { getLocalizer().current.localize(it) }.toImmutableList()
        TabRow(
            tabNames = localizedStrings,
            pagerState = pagerState,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
        // It is declared after the row, so the Box draws it on top at the bottom-end corner.
        DrawerButton(
            modifier = Modifier.align(Alignment.BottomEnd),
            onClick = onDrawerClick,
        )
    }
}

@Composable
fun DrawerButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
    ) { AppBarSingletons.appBarLambda1() }
}

@Composable
private fun StyledTab(
    selected: Boolean,
    text: String,
    onClick: () -> Unit,
) {
    // The tag is built from the localized text, so it changes with the app language; "Home" gives
    // "Tab home" whatever the device locale.
    val testTagText = text.lowercase(Locale.ROOT)
    Tab(
        selected = selected,
        onClick = onClick,
        modifier = Modifier.withTestTag("Tab $testTagText"),
        text = {
            Text(
                text = text,
                color = ControlsThemeAccessor.colors.text,
                style = if (selected) CompactTypography.headlineCompactEmphasized else CompactTypography.headlineCompact,
            )
        },
    )
}

@Composable
private fun StyledTabRow(
    modifier: Modifier = Modifier,
    selectedTabIndex: Int,
    content: @Composable () -> Unit
) {
    // The transparent background lets the Box's secondary colour show through, and the empty
    // divider removes the line under the tabs.
    TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier
            .height(BaseAppBarHeight)
            .padding(horizontal = TabRowHorizontalPadding),
        backgroundColor = Color.Transparent,
        contentColor = ControlsThemeAccessor.colors.text,
        divider = { },
        tabs = content
    )
}

@Composable
private fun TabRow(
    tabNames: ImmutableList<String>,
    pagerState: PagerState,
    modifier: Modifier,
) {
    // Reading currentPage here makes the row recompose whenever the page changes; the pager's page
    // count should match the number of tabs so the index names a tab.
    val currentPage = pagerState.currentPage
    StyledTabRow(
        modifier = modifier,
        selectedTabIndex = currentPage,
    ) {
        Tabs(tabNames, currentPage, pagerState)
    }
}

@Composable
private fun Tabs(
    tabNames: ImmutableList<String>,
    selectedIndex: Int,
    pagerState: PagerState,
) {
    // The scope belongs to this composition, so a scroll still running is cancelled if the tabs
    // leave it.
    val coroutineScope = rememberCoroutineScope()

    tabNames.forEachIndexed { index, tabName ->
        StyledTab(
            selected = selectedIndex == index,
            text = tabName,
            onClick = {
                coroutineScope.launch {
                    // animateScrollToPage suspends, which is why the click handler has to launch a
                    // coroutine.
                    pagerState.animateScrollToPage(index)
                }
            },
        )
    }
}

fun getBaseAppBarHeight(): Dp {
    return BaseAppBarHeight
}

@Composable
fun calculateAppBarHeight(screenHeightDp: Int = LocalConfiguration.current.screenHeightDp): Dp {
    val smallScreenThreshold = 710
    // The value is recomputed only when the screen height changes; for example, 700 gives 40.dp
    // and 710 gives 80.dp.
    return remember(screenHeightDp) {
        // Screens at or above the threshold get a double-height app bar.
        val scaleFactor = if (screenHeightDp < smallScreenThreshold) 1.0f
        else 2.0f
        getBaseAppBarHeight() * scaleFactor
    }
}
