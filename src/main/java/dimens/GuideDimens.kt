package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// Paddings of the guide step screen (StepScreen) and its pager pages (StepHorizontalPager).

val screenHorizontalPadding: Dp = 24.dp
val screenTopPadding: Dp = 16.dp
val screenBottomPadding: Dp = 16.dp

val descriptionTopMargin: Dp = 8.dp
val descriptionBottomMargin: Dp = 8.dp

val pageHorizontalPadding: Dp = 24.dp
val pageTopPadding: Dp = 16.dp
val pageBottomPadding: Dp = 16.dp
