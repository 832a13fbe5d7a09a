package app.text

import androidx.compose.ui.Modifier

/**
 * Conditionally apply the given [Modifier]
 *
 * @param condition whether to apply the given [Modifier]
 * @param modifier the [Modifier] to apply if the [condition] is met
 */
fun Modifier.thenIf(condition: Boolean, modifier: Modifier) =
  then(if (!condition) Modifier else modifier)
