package dimens

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The soft (neumorphic) round buttons of the controls row and their two shadow layers. */
val softIconButtonSize: Dp = 56.dp
val softIconSize: Dp = 24.dp
val primaryShadowBlur: Dp = 8.dp
val secondaryShadowBlur: Dp = 16.dp
val secondaryShadowOffsetY: Dp = 4.dp

/** Ring widths of the bordered mode and level labels: outer translucent ring, then inner ring. */
val outerRingSpacing: Dp = 6.dp
val innerRingSpacing: Dp = 2.dp
