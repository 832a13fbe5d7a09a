/*
 * Bundles nine named colors for the controls theme, each held in Compose state and exposed through
 * a read-only property. Instances are built from default arguments drawn from the palette
 * constants and ThemeColors. ControlsTheme then passes them down through LocalControlsColors.
 */
package controls.ui.theme

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

import app.sidemenu.ThemeColors

/**
 * Defaults mix palette tints with ThemeColors; background and text share one default, as do
 * border and primary.
 */
class ControlsColors(
    tertiary: Color = primaryColor,
    secondary: Color = accentColor,
    background: Color = ThemeColors.blue,
    border: Color = ThemeColors.background,
    highlight: Color = ThemeColors.amber,
    divider: Color = surfaceColor,
    accent: Color = borderColor,
    text: Color = ThemeColors.blue,
    primary: Color = ThemeColors.background
) {
    /**
     * Each value sits in a Compose snapshot state, so reads during composition are tracked. The
     * class offers no setter, so the colors stay as constructed.
     */
    private val _tertiary by mutableStateOf(tertiary)
    private val _secondary by mutableStateOf(secondary)
    private val _background by mutableStateOf(background)
    private val _border by mutableStateOf(border)
    private val _highlight by mutableStateOf(highlight)
    private val _divider by mutableStateOf(divider)
    private val _accent by mutableStateOf(accent)
    private val _text by mutableStateOf(text)
    private val _primary by mutableStateOf(primary)

    /**
     * Public getters only read the backing state and never write it.
     */
    val tertiary: Color get() = _tertiary
    val secondary: Color get() = _secondary
    val background: Color get() = _background
    val border: Color get() = _border
    val highlight: Color get() = _highlight
    val divider: Color get() = _divider
    val accent: Color get() = _accent
    val text: Color get() = _text
    val primary: Color get() = _primary
}
