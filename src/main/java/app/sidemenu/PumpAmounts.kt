package app.sidemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Icon sizes of the personalize screen's no-pump warnings. An icon larger than
 * [iconSizeThreshold] gets the large gap below it, a smaller one the extra-small gap.
 */
object PumpAmounts {
    val disconnectedAmount: Dp = 120.dp
    val multiplePumpsAmount: Dp = 40.dp
}

val iconSizeThreshold: Dp = 64.dp
