/*
 * Default color set: a primary color plus the same color at 40% alpha, exposed through a
 * composition local that falls back to it.
 */
package ui.theme

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import ui.theme.z_2

val localColors: ProvidableCompositionLocal<z_2> = compositionLocalOf { defaultColors }

private val primaryColorValue = Color(0xFF4286F4)

val defaultColors: z_2 = z_2(
    primaryColorValue,
    primaryColorValue.copy(alpha = 0.4f)
)
