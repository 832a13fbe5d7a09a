/*
 * Renders a horizontal pager of guide steps and ties its shared PagerState to navigation events
 * and analytics. StepHorizontalPager starts four effect handlers before drawing the pager. One
 * reports each new current page as a StepChanged event. One turns a drag beyond the start or end
 * position into Finish or Restart. One scrolls the pager when the guide's progress indicator
 * changes. One logs the swipe direction. Progress values are relative to startPagePosition, while
 * pager pages are absolute. Each page fades with its distance from the center and shows that
 * step's visual content.
 */
@file:OptIn(ExperimentalPagerApi::class)

package onboarding3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.util.lerp
import usagecompose.LocalUsageAnalytics
import app.onboarding.ClickableAreaPosition
import app.onboarding.Guide
import app.onboarding.GuideProgress
import app.onboarding.PagerPositions
import app.onboarding.VisualContentPosition
import app.onboarding.chapter.toSwipeLeftEvent
import app.onboarding.chapter.toSwipeRightEvent
import com.welvatec.elviepump.data.domain.onboarding.ChapterType
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.calculateCurrentOffsetForPage
import dimens.pageBottomPadding
import dimens.pageHorizontalPadding
import dimens.pageTopPadding
import kotlin.math.abs
import kotlinx.coroutines.flow.mapNotNull
import onboarding2.Event

/**
 * These insets are applied inside the caller's contentPadding, so the two paddings add up around
 * each page.
 */
private val stepContentPadding =
    PaddingValues(
        start = pageHorizontalPadding,
        top = pageTopPadding,
        end = pageHorizontalPadding,
        bottom = pageBottomPadding,
    )

@Composable
internal fun StepHorizontalPager(
    guide: Guide,
    pagerPositions: PagerPositions,
    guideProgress: State<GuideProgress>,
    handleEvent: (Event) -> Unit,
    showSwipeEvent: () -> Unit,
    visualContentPosition: VisualContentPosition,
    clickableAreaPosition: ClickableAreaPosition,
    animationProgress: MutableState<Int>,
    contentPadding: PaddingValues,
    onClick: () -> Unit,
    chapter: ChapterType,
    pagerState: PagerState,
) {
    // The handlers collect only inside LaunchedEffect. They run alongside the pager and restart
    // only when their keys change.
    StepChangeHandler(pagerState, handleEvent)
    BorderStepHandler(pagerState, pagerPositions, handleEvent, chapter)
    ProgressStateChangeHandler(pagerState, pagerPositions, guideProgress)
    PageChangeLogger(pagerState, pagerPositions, chapter)

    HorizontalPager(
        count = pagerPositions.numberOfPages,
        modifier = Modifier,
        state = pagerState,
    ) { page ->
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .padding(stepContentPadding)
                    .graphicsLayer {
                        // Fades the page out as it moves away from its settled position
                        val pageOffset = calculateCurrentOffsetForPage(page)
                        // Because lerp from 0 to 1 returns the fraction itself, alpha is 1 minus
                        // the clamped offset: offset 0 gives 1, offset 0.3 gives 0.7, and offsets
                        // of magnitude 1 or more give 0.
                        val transformation = lerp(
                            start = 0f,
                            stop = 1f,
                            fraction = 1f - abs(pageOffset).coerceIn(0f, 1f),
                        )
                        alpha = transformation
                    },
        ) {
            // The step is looked up by the absolute pager page, so guide.steps needs an entry for
            // every page index below numberOfPages.
            StepVisualContent(
                visualContent = guide.steps[page].visualContent,
                isAnimationLooped = pagerState.isPageSettled(page),
                visualContentPosition = visualContentPosition,
                clickableAreaPosition = clickableAreaPosition,
                animationProgress = animationProgress,
                showSwipeEvent = showSwipeEvent,
                onClick = onClick,
            )
        }
    }
}

@Composable
private fun StepChangeHandler(
    pagerState: PagerState,
    handleEvent: (Event) -> Unit,
) {
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the page at start and then again only when the value changes.
        snapshotFlow { pagerState.currentPage }.collect {
            handleEvent(Event.StepChanged(it))
        }
    }
}

@Composable
private fun BorderStepHandler(
    pagerState: PagerState,
    pagerPositions: PagerPositions,
    handleEvent: (Event) -> Unit,
    chapter: ChapterType,
) {
    val analytics = LocalUsageAnalytics.current
    LaunchedEffect(pagerState) {
        // Each distinct offset that swipeEvent maps to an event is logged and forwarded. Offsets
        // that map to null are dropped.
        snapshotFlow { pagerState.currentPageOffset }
            .mapNotNull { offset ->
                pagerState.swipeEvent(pagerPositions, offset)
            }.collect { onOutOfBoundsSwipe ->
                if (onOutOfBoundsSwipe == Event.Finish) {
                    analytics.logEvent(chapter.toSwipeLeftEvent(0))
                } else if (onOutOfBoundsSwipe == Event.Restart) {
                    // The index is the distance between the border positions, for example 4 when
                    // start is 1 and end is 5.
                    val index = pagerPositions.endPagePosition - pagerPositions.startPagePosition
                    analytics.logEvent(chapter.toSwipeRightEvent(index))
                }
                handleEvent(onOutOfBoundsSwipe)
            }
    }
}

@Composable
private fun PageChangeLogger(
    pagerState: PagerState,
    pagerPositions: PagerPositions,
    chapter: ChapterType,
) {
    val analytics = LocalUsageAnalytics.current
    LaunchedEffect(pagerState) {
        // Seeded with the page at launch, so the first emission equals it and logs nothing.
        var previousPage = pagerState.currentPage
        snapshotFlow { pagerState.currentPage }
            .collect { currentPage ->
                val index = previousPage - pagerPositions.startPagePosition

                if (currentPage > previousPage) {
                    analytics.logEvent(chapter.toSwipeRightEvent(index))
                } else if (currentPage < previousPage) {
                    analytics.logEvent(chapter.toSwipeLeftEvent(index))
                }
                previousPage = currentPage
            }
    }
}

@Composable
private fun ProgressStateChangeHandler(
    pagerState: PagerState,
    pagerPositions: PagerPositions,
    guideProgress: State<GuideProgress>,
) {
    // Keyed on the indicator value, so the collector relaunches whenever progress changes.
    LaunchedEffect(guideProgress.value.progressIndicator) {
        snapshotFlow { guideProgress.value.progressIndicator }
            .collect { page ->
                pagerState.animateToPage(page, pagerPositions)
            }
    }
}

/**
 * A negative offset while on the start page gives Finish. A positive offset while on the end page
 * gives Restart. Every other case gives null.
 */
private fun PagerState.swipeEvent(
    pagerPositions: PagerPositions,
    offset: Float,
): Event? = when {
    currentPage == pagerPositions.startPagePosition && offset < 0 -> Event.Finish
    currentPage == pagerPositions.endPagePosition && offset > 0 -> Event.Restart
    else -> null
}

private suspend fun PagerState.animateToPage(
    page: Int,
    pagerPositions: PagerPositions,
) {
    // Converts the relative progress to an absolute page. With start 1 and page 2 it scrolls to 3,
    // and it does nothing if 3 is already current.
    if (pagerPositions.startPagePosition + page != currentPage) {
        animateScrollToPage(page + pagerPositions.startPagePosition)
    }
}

/**
 * A page counts as settled only when it is current and no scroll, whether a drag or an animation,
 * is in progress.
 */
private fun PagerState.isPageSettled(page: Int): Boolean = !isScrollInProgress && currentPage == page
