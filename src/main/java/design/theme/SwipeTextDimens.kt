package design.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Space above the swipe hint under the guide step pager.
 */
val swipeTextTopPadding: Dp = 16.dp
