package app.text

import androidx.compose.ui.graphics.Color

/** Utility to set color alpha to a disabled color to 0.5f alpha channel */
fun disabledColor(color: Color, enabled: Boolean): Color = if (!enabled) color.copy(alpha = 0.5f) else color

/** Utility to set alpha channel based on if disabled */
fun enabledAlpha(enabled: Boolean): Float = if (enabled) 1f else 0.5f
