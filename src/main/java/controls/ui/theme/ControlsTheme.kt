/*
 * Wraps content in AppTheme with colors taken from a ControlsColors instance, and publishes that
 * instance through LocalControlsColors so descendants can read it. ControlsTheme builds the
 * colors, provideColorsInternal remembers and provides them, and AppTheme gets a copy of
 * defaultColors with four slots replaced.
 */
package controls.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf

import app.sidemenu.AppTheme
import app.sidemenu.defaultColors

/**
 * Reading this local outside a provider throws, because the default factory calls error.
 */
val LocalControlsColors = staticCompositionLocalOf<ControlsColors> { error("No ControlsColors provided") }

@Composable
fun ControlsTheme(content: @Composable () -> Unit) {
    // AppTheme reads this fresh instance while the local receives the remembered first one; built
    // from defaults, both hold the same colors.
    val controlsColors = ControlsColors()

    provideColorsInternal(controlsColors) {
        AppTheme(
            colors = defaultColors.copy(
                primary = controlsColors.background,
                background = controlsColors.tertiary,
                onPrimary = controlsColors.primary,
                onBackground = controlsColors.text
            ),
            content = content
        )
    }
}

@Composable
private fun provideColorsInternal(colors: ControlsColors, content: @Composable () -> Unit) {
    // Keeps the first colors instance across recompositions
    val rememberedColors = remember { colors }
    CompositionLocalProvider(LocalControlsColors provides rememberedColors, content = content)
}
