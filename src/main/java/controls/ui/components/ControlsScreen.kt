/*
 * Builds the pump controls screen: a side-menu drawer around a themed column holding a top bar, a
 * pager of pump state previews and a bottom control panel. Every composable reads the same Store
 * through collectAsState and sends user actions back with dispatch. ControlsScreen creates one
 * PagerState and hands it to the top bar, the pager and the control panel, so they share the
 * selected page. The page count comes from the side labels resolved from the store's pages.
 */
package controls.ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import app.menu.MenuTab
import app.state.Store
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.controls.PumpEvent
import app.pump.controls.PumpPages
import app.sidemenu.SideMenu
import controls.ui.theme.accentColor
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import controls.ui.theme.ControlsTheme
import controls.ui.theme.primaryColor
import menu.DrawerStateObserver
import com.welvatec.elviepump.mvi.core.common.collectAsState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.pump.controls.PumpPages.PumpPageResolver.resolveSideLabels
import androidx.constraintlayout.compose.Dimension

/**
 * Stacks the preview area over the control panel; the weight lets the previews take whatever
 * height the wrap-content bottom bar leaves.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ControlsContent(
    processor: Store<PumpEvent, ControlsState, ControlsEvent>,
    insightsState: PagerState
) {
    Column {
        StateContainer(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            processor = processor,
            insightsState = insightsState
        )

        // Bottom bar pinned to the bottom of the layout, overlay placed relative to it
        ConstraintLayout(
            modifier = Modifier.wrapContentHeight().fillMaxWidth()
        ) {
            // The reference is created before either child so the background can constrain to it
            // before ControlPanel is bound to it.
            val bottomBar = createRef()
            // The panel background is constrained to the bottom bar's bounds, so it moves with the
            // bar rather than with the screen; it comes first, so the bar is drawn over it.
            ControlPanelBackground(Modifier.constrainAs(createRef()) {
                linkTo(bottomBar.top, bottomBar.bottom)
                linkTo(parent.start, parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            })
            ControlPanel(
                processor,
                insightsState,
                Modifier.constrainAs(bottomBar) {
                    // Only the bottom edge is linked, so the panel keeps its own height and the
                    // background stretches to match it.
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ControlsScreen(
    processor: Store<PumpEvent, ControlsState, ControlsEvent>
) {
    // evviTor is used as-is as the menu state for SideMenu.
    val menuState by processor.collectAsState { it.evviTor }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    // Titles are the keys of the map returned by resolveSideLabels, so that map's key order sets
    // the tab order.
    val tabTitles by processor.collectAsState { it.pages.resolveSideLabels().keys.toImmutableList() }
    // The count lambda reads tabTitles, so the page count follows the titles when the store
    // changes; with no titles it is zero.
    val insightsState = rememberPagerState { tabTitles.size }

    DrawerStateObserver(processor, drawerState)
    // A tap on a side menu item is dispatched as SideMenuClicked carrying that item.
    SideMenu(
        drawerState,
        menuState,
        MenuTab.CONTROL,
        { processor.dispatch(PumpEvent.SideMenuClicked(it)) }
    ) {
        ControlsTheme {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(primaryColor)
            ) {
                ControlsTopBar(processor, insightsState, tabTitles)
                ControlsContent(processor, insightsState)
            }
        }
    }
}

/**
 * The ColumnScope receiver is what allows align on the drawer button column in the no-titles
 * branch.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.ControlsTopBar(
    processor: Store<PumpEvent, ControlsState, ControlsEvent>,
    insights: PagerState,
    tabTitles: ImmutableList<String>
) {
    val barStyler = rememberSystemUiController()
    // Each branch assigns this exactly once, so it is definitely set when the SideEffect reads it.
    val background: Color
    // With no tab titles the tab row is replaced by the drawer button at the same top bar height, on
    // the primary colour.
    if (tabTitles.isNotEmpty()) {
        background = accentColor
        AppBar(
            tabNames = tabTitles,
            pagerState = insights,
            onDrawerClick = { processor.dispatch(PumpEvent.StopClicked) }
        )
    } else {
        background = primaryColor
        Column(
            modifier = Modifier
                .height(calculateAppBarHeight())
                .align(Alignment.CenterHorizontally)
        ) {
            DrawerButton(onClick = { processor.dispatch(PumpEvent.StopClicked) })
        }
    }

    // Status bar takes the top bar's colour
    SideEffect {
        // SideEffect runs after each successful composition, so the status bar always gets the
        // colour of the branch just chosen; true requests dark status bar icons.
        barStyler.setStatusBarColor(background, true)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun StateContainer(
    modifier: Modifier,
    processor: Store<PumpEvent, ControlsState, ControlsEvent>,
    insightsState: PagerState
) {
    Box(modifier = modifier) {
        // Pages of any other type leave the box empty.
        when (val pages = processor.collectAsState { it.pages }.value) {
            is PumpPages.DoublePuma -> {
                // One extra page is kept composed beyond the viewport, so the other preview is
                // ready while swiping. Indices past 1 render nothing, e.g. when three titles give
                // the pager three pages.
                HorizontalPager(state = insightsState, beyondViewportPageCount = 1) { pageIndex ->
                    when (pageIndex) {
                        0 -> PumpStatePreview(pumpPage = pages.firstPage)
                        1 -> PumpStatePreview(pumpPage = pages.secondPage)
                        else -> {}
                    }
                }
            }
            is PumpPages.SinglePuma -> {
                // Every page index shows the same preview; the page count still comes from
                // tabTitles.
                HorizontalPager(state = insightsState) {
                    PumpStatePreview(pumpPage = pages.page)
                }
            }
            is PumpPages.Lima -> {
                // No pager here, so swipes do nothing and the shared pager state is not read.
                PumpStatePreview(pumpPage = pages.page)
            }
            else -> {}
        }
    }
}
