/*
 * Shows a localized header above a horizontal, snapping row of guide cards, one card for each step
 * that the guides state returns. GuidesList gives each card the same width and wraps every step in
 * GuideLinkCard, which hands the clicked step back to the caller. Nested scroll events from the
 * row go to a SwipeGestureTracker, which is built once from the current usage analytics.
 */
package app.home.guides

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import usagecompose.LocalUsageAnalytics
import app.guides.GuidesState
import app.guides.OnboardingItem
import app.localization.stringResource
import app.sidemenu.SideMenuDimens
import app.sidemenu.Typography
import app.text.withTestTag
import design.components.FigmaText

/**
 * Maps one step to an always-enabled GuideCard with localized caption and title, so a click passes
 * the whole step object back to the caller.
 */
@Composable
private fun GuideLinkCard(
  entry: OnboardingItem,
  onLinkClick: (OnboardingItem) -> Unit,
  modifier: Modifier = Modifier
) {
  // A null groupKey passes a null caption.
  GuideCard(
    caption = entry.groupKey?.let { stringResource(it) },
    title = stringResource(entry.titleKey),
    icon = entry.iconRes,
    enabled = true,
    onClick = { onLinkClick(entry) },
    modifier = modifier
  )
}

@Composable
fun GuidesList(
  state: GuidesState,
  onLinkClick: (OnboardingItem) -> Unit,
  modifier: Modifier = Modifier,
  listState: LazyListState = rememberLazyListState()
) {
  // Exits before anything is composed, so the header is hidden too; the check covers sections,
  // while the row itself shows getAllSteps().
  if (state.guidesSections.isEmpty()) return

  // Card width: screen width minus the gutter, capped at the maximum item width
  val itemWidth = min(
    LocalConfiguration.current.screenWidthDp.dp - SideMenuDimens.gutter,
    SideMenuDimens.maxItemWidth
  )

  Column(modifier = modifier) {
    FigmaText(
      text = stringResource("home.guides.header"),
      style = Typography.title,
      modifier =
      Modifier
        .padding(bottom = SideMenuDimens.headerBottomPadding)
        .padding(horizontal = SideMenuDimens.horizontalPadding)
    )

    val steps = state.getAllSteps()
    // The same listState drives the row and its snap fling behavior, so a fling settles on an item
    // boundary.
    LazyRow(
      state = listState,
      contentPadding =
      PaddingValues(
        horizontal = SideMenuDimens.horizontalPadding,
        vertical = 0.dp
      ),
      horizontalArrangement = Arrangement.spacedBy(SideMenuDimens.itemSpacing),
      flingBehavior = rememberSnapFlingBehavior(lazyListState = listState),
      modifier =
      Modifier
        .withTestTag("guides list")
        .nestedScroll(rememberAnalyticsScrollConnection())
    ) {
      // If the gutter were 48dp and the maximum 320dp, a 360dp-wide screen gives each card
      // min(312, 320) = 312dp.
      items(steps) { entry ->
        GuideLinkCard(
          entry = entry,
          onLinkClick = onLinkClick,
          modifier = Modifier.width(itemWidth)
        )
      }
    }
  }
}

@Composable
private fun rememberAnalyticsScrollConnection(): SwipeGestureTracker {
  val analytics = LocalUsageAnalytics.current
  // With no keys, remember keeps the first tracker even if the analytics local later changes.
  return remember { SwipeGestureTracker(analytics) }
}
