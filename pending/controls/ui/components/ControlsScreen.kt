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
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.constraintlayout.compose.ConstraintLayout
import app.menu.MenuTab
import app.mvi.Processor
import app.pump.controls.ControlsEvent
import app.pump.controls.ControlsState
import app.pump.controls.PumpEvent
import app.pump.controls.PumpPages
import app.sidemenu.SideMenu
import app.sidemenu.SideMenuColors
import app.ui.systembar.rememberWindowBarStyler
import controls.ui.theme.ControlsTheme
import controls.ui.theme.ControlsPalette
import menu.ToggleDrawerEffect
import com.welvatec.elviepump.mvi.core.common.collectAsState
import kotlinx.collections.immutable.ImmutableList
import ui.layout.constrainAbove

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ControlsContent(
    processor: Processor<PumpEvent, ControlsState, ControlsEvent>,
    insightsState: PagerState
) {
    Column {
        // weight(1f) gives the pages all height left after the bottom bar's wrapped height.
        StateContainer(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            processor = processor,
            insightsState = insightsState
        )

        // Bottom bar pinned to the bottom of the layout, overlay placed relative to it
        ConstraintLayout(
            modifier = Modifier.wrapContentHeight().fillMaxWidth()
        ) {
            val bottomBar = createRef()
            // The overlay is constrained above the bottom bar, so it moves with the bar rather
            // than with the screen.
            ControlsOverlay(constrainAbove(bottomBar))
            ControlsBottomBar(
                processor,
                insightsState,
                Modifier.constrainAs(bottomBar) {
                    bottom.linkTo(parent.bottom)
                }
            )
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ControlsScreen(
    processor: Processor<PumpEvent, ControlsState, ControlsEvent>
) {
    val menuState by processor.collectAsState { it.menuState }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val tabTitles by processor.collectAsState { PumpPages.tabTitles(it.pages) }
    // Page count is read through a lambda, so the pager follows the current number of tab titles.
    // The tab row, pager and bottom bar share this one state, which keeps the selected tab and the
    // visible page in step.
    val insightsState = rememberPagerState { tabTitles.size }

    ToggleDrawerEffect(processor, drawerState)
    SideMenu(
        drawerState,
        menuState,
        MenuTab.CONTROL,
        { processor.dispatch(PumpEvent.MenuTabSelected(it)) }
    ) {
        ControlsTheme {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(ControlsPalette.primaryColor)
            ) {
                ControlsTopBar(processor, insightsState, tabTitles)
                ControlsContent(processor, insightsState)
            }
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ColumnScope.ControlsTopBar(
    processor: Processor<PumpEvent, ControlsState, ControlsEvent>,
    insights: PagerState,
    tabTitles: ImmutableList<String>
) {
    val barStyler = rememberWindowBarStyler()
    // Assigned exactly once in each branch below, so the compiler checks it is set before the
    // SideEffect reads it.
    val background: Color
    // With no tab titles the tab row is replaced by a retry control of the same top bar height, on
    // the primary colour.
    if (tabTitles.isNotEmpty()) {
        background = SideMenuColors.accent
        ControlsTabRow(
            titles = tabTitles,
            insights = insights,
            onTabSelected = { processor.dispatch(PumpEvent.StopClicked) }
        )
    } else {
        background = ControlsPalette.primaryColor
        Column(
            modifier = Modifier
                .height(controlsTopBarHeight())
                .align(Alignment.CenterHorizontally)
        ) {
            ControlsTopBarRetry(onRetry = { processor.dispatch(PumpEvent.StopClicked) })
        }
    }

    // Status bar takes the top bar's colour
    SideEffect {
        barStyler.show(background, true)
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun StateContainer(
    modifier: Modifier,
    processor: Processor<PumpEvent, ControlsState, ControlsEvent>,
    insightsState: PagerState
) {
    Box(modifier = modifier) {
        when (val pages = processor.collectAsState { it.pages }.value) {
            is PumpPages.Double -> {
                // Keeps one neighbouring page composed, so with two pages both stay composed while
                // swiping. Indices above 1 render nothing.
                HorizontalPager(state = insightsState, beyondBoundsPageCount = 1) { pageIndex ->
                    when (pageIndex) {
                        0 -> PumpStatePreviewContent(page = pages.firstPage)
                        1 -> PumpStatePreviewContent(page = pages.secondPage)
                        else -> {}
                    }
                }
            }
            is PumpPages.Single -> {
                HorizontalPager(state = insightsState) {
                    PumpStatePreviewContent(page = pages.page)
                }
            }
            is PumpPages.Lima -> {
                // No pager here, so insightsState is not attached to any page and there is nothing
                // to swipe.
                PumpStatePreviewContent(page = pages.page)
            }
            else -> {}
        }
    }
}
