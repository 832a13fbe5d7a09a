/*
 * Draws one onboarding guide step as a scaffolded screen, with a header, a side menu, the current
 * step's body and a horizontal pager on top of it. StepScreen reads separate slices of the store's
 * state and forwards user actions back to the store as Event values. showBody lays out the page
 * that matches the pager's current page. Three pieces of remembered state are shared by the body's
 * additional content and the pager: the animation counter, the visual-content position and the
 * clickable-area position.
 */
package feature.onboarding.step

import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.DrawerValue
import androidx.compose.material.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.localization.stringResource
import app.menu.MenuTab
import app.onboarding.ClickableAreaPosition
import app.onboarding.DescriptionContent
import app.onboarding.GuideProgress
import app.onboarding.Step
import app.onboarding.TextContent
import app.onboarding.VisualContentPosition
import app.onboarding.hasSize
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.welvatec.elviepump.mvi.core.common.collectAsState
import design.components.Scaffold
import dimens.descriptionBottomMargin
import dimens.descriptionTopMargin
import dimens.screenBottomPadding
import dimens.screenHorizontalPadding
import dimens.screenTopPadding
import menu.DrawerStateObserver
import app.state.Store
import onboarding2.Event
import onboarding2.StepState
import onboarding2.UiEvent
import onboarding3.ProgressIndicator
import onboarding3.StepAdditionalContent
import onboarding3.StepHorizontalPager
import onboarding3.Header
import onboarding3.SwipeText
import onboarding3.Description
import com.google.accompanist.pager.rememberPagerState

/**
 * Applied inside the Scaffold's content padding, so the two insets add up. It is also passed to
 * StepAdditionalContent as screenPaddings.
 */
private val bodyPadding = PaddingValues(
    start = screenHorizontalPadding,
    top = screenTopPadding,
    end = screenHorizontalPadding,
    bottom = screenBottomPadding
)

@Composable
fun StepScreen(
    processor: Store<Event, StepState, UiEvent>,
    chapter: ChapterType
) {
    val menuState = processor.collectAsState { it.evviTor }
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    DrawerStateObserver(processor, drawerState)
    val guideProgressState = processor.collectAsState { it.guideProgress }
    val pagerPositionsState = processor.collectAsState { it.pagerPositions }
    // Collects the whole state. The title key and the guide handed to the pager come from this,
    // not from a narrower slice.
    val processorState = processor.collectAsState { it }
    val showSwipeState = processor.collectAsState { it.showSwipe }
    val guideState = processor.collectAsState { it.guide }

    // Held as an Int, not a Boolean. The same MutableState goes to both StepAdditionalContent and
    // the pager, so each can see changes the other makes.
    val animationIsRunning = remember {
        mutableStateOf(0)
    }
    // StepAdditionalContent gets the MutableState and can write to it. The pager is given only
    // .value, read during this composition, so a write recomposes the pager with the new position.
    val visualContentPosition = remember {
        mutableStateOf(VisualContentPosition())
    }
    val clickableAreaPosition = remember {
        mutableStateOf(ClickableAreaPosition())
    }

    // Nothing is shown until the guide progress has content
    if (!guideProgressState.value.hasSize()) return
    // rememberPagerState uses this page only when the pager state is first created. Later changes
    // to startPagePosition do not move an existing pager.
    val startPagePosition = pagerPositionsState.value.startPagePosition
    val pagerState = rememberPagerState(startPagePosition)
    // Always enabled, so system back never leaves the screen directly. It sends the current page,
    // the same event as the header's back button.
    BackHandler(true) {
        processor.dispatch(Event.BackAction(pagerState.currentPage))
    }
    // The header's drawer button dispatches Event.Skip. Menu tab picks are forwarded as
    // SideMenuClicked.
    Scaffold(
        topBar = {
            Header(
                title = stringResource(processorState.value.titleKey),
                onBackClicked = {
                    processor.dispatch(Event.BackAction(pagerState.currentPage))
                },
                onDrawerClicked = {
                    processor.dispatch(Event.Skip)
                }
            )
        },
        drawerState = drawerState,
        menuState = menuState.value,
        selectedTab = MenuTab.NONE,
        onTabSelected = {
            processor.dispatch(Event.SideMenuClicked(it))
        },
        content = { contentPadding ->
            val step = guideState.value.steps[pagerState.currentPage]
            val progress = guideProgressState.value
            showBody(
                contentPadding,
                step,
                progress,
                visualContentPosition,
                animationIsRunning,
                clickableAreaPosition,
                showSwipeState.value
            )
            StepHorizontalPager(
                guide = processorState.value.guide,
                pagerPositions = pagerPositionsState.value,
                guideProgress = guideProgressState,
                handleEvent = { processor.dispatch(it) },
                showSwipeEvent = { processor.dispatch(Event.Resume) },
                visualContentPosition = visualContentPosition.value,
                clickableAreaPosition = clickableAreaPosition.value,
                animationProgress = animationIsRunning,
                contentPadding = contentPadding,
                onClick = { processor.dispatch(Event.Pause) },
                chapter = chapter,
                pagerState = pagerState
            )
        }
    )
}

/**
 * The body follows pagerState.currentPage, because the caller picks the step with that index from
 * guide.steps. That index must be in range, or the lookup throws.
 */
@Composable
private fun showBody(
    it: PaddingValues,
    step: Step,
    progress: GuideProgress,
    visualContentPosition: MutableState<VisualContentPosition>,
    animationIsRunning: MutableState<Int>,
    clickableAreaPosition: MutableState<ClickableAreaPosition>,
    showSwipe: Boolean
) {
    // The Scaffold padding is applied first and bodyPadding second. With a Scaffold inset of 8 and
    // a horizontal padding of 16, for example, the content starts 24 in from each side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(it)
            .padding(bodyPadding)
    ) {
        StepPreview(step.textContent)
        // weight(1f) gives this area all the height left after the description, swipe text and
        // progress indicator are measured.
        StepAdditionalContent(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            additionalContent = step.additionalContent,
            visualContentPosition = visualContentPosition,
            animationProgress = animationIsRunning,
            clickableAreaPosition = clickableAreaPosition,
            screenPaddings = bodyPadding
        )
        SwipeText(visible = showSwipe)
        // Adds screenBottomPadding above and below, on top of the column's own bottom padding.
        ProgressIndicator(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = screenBottomPadding),
            guideProgress = progress
        )
    }
}

@Composable
private fun StepPreview(textContent: TextContent) {
    // For NoText, nothing is drawn, so the additional content moves up to the top of the column.
    when (textContent) {
        is TextContent.Description -> {
            showTopText(textContent.content)
        }
        is TextContent.NoText -> {
            // nothing
        }
    }
}

@Composable
private fun showTopText(topText: DescriptionContent) {
    // Overwritten with topText on every recomposition before Crossfade reads it. The default
    // DescriptionContent() is therefore never displayed, and Crossfade always targets the current
    // description, fading from the previous one over 300 ms when the step changes.
    val descriptionOld = remember {
        mutableStateOf(DescriptionContent())
    }
    descriptionOld.value = topText
    Crossfade(
        targetState = descriptionOld.value,
        animationSpec = tween(300),
        content = {
            Description(
                descriptionContent = it,
                modifier = Modifier.padding(
                    start = screenHorizontalPadding,
                    end = screenHorizontalPadding,
                    top = descriptionTopMargin,
                    bottom = descriptionBottomMargin
                )
            )
        }
    )
}
