/*
 * Gives composables the ControlsColors provided by the nearest ControlsTheme.
 */
package controls.ui.theme

import androidx.compose.runtime.Composable

object ControlsThemeAccessor {
    val colors: ControlsColors
        @Composable get() = LocalControlsColors.current
}
