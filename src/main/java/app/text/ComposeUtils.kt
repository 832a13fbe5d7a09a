/*
 * Runs the given composable content with LocalLayoutDirection overridden, left-to-right unless
 * another direction is passed, so only that subtree changes direction.
 */
package app.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

@Composable
fun ProvideDirection(
  direction: LayoutDirection = LayoutDirection.Ltr,
  content: @Composable () -> Unit
) {
  CompositionLocalProvider(LocalLayoutDirection provides direction) { content() }
}
