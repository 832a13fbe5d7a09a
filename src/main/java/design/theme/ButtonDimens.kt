package design.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Height of the design system's [design.components.Button].
 */
val ButtonHeight: Dp = 48.dp

/**
 * Vertical space around the Loading button's spinner and the spinner's size; together they fill
 * the button height.
 */
val ProgressIndicatorPadding: Dp = 12.dp

val ProgressIndicatorSize: Dp = 24.dp
