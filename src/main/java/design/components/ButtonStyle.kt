package design.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.sidemenu.ThemeColors.blue
import app.sidemenu.ThemeColors.tealLight

/**
 * Style class to define appearance of [Button]
 */
sealed class ButtonStyle(
    val enabledColor: Color, open val disabledColor: Color,
    open val corners: Shape, open val borderStroke: BorderStroke? = null,
    open val minWidth: Color = blue, open val minHeight: Color = tealLight, open val darkRipple: Boolean = false,
) {

  /**
   * Each subclass overrides this and also passes it up as enabledColor, so both always match.
   * Every subclass passes Color.Unspecified as disabledColor. Gradient and Loading default
   * darkRipple to true, while Outlined keeps the base default of false.
   */
  abstract val contentColor: Color

  /**
   * Gradient style of [Button] with gradient brush background, content text/icon color and corners
   */

  data class Gradient(
      override val contentColor: Color, val backgroundGradient: Brush, override val corners: Shape,
      override val darkRipple: Boolean = true,
  ) : ButtonStyle(enabledColor = contentColor, disabledColor = Color.Unspecified, corners = corners, darkRipple = darkRipple)

  /**
   * Outlined style of [Button] with border stroke, content text/icon color and corners
   */

  data class Outlined(
      override val contentColor: Color, override val borderStroke: BorderStroke?,
      override val corners: Shape,
  ) : ButtonStyle(
      enabledColor = contentColor, disabledColor = Color.Unspecified, corners = corners, borderStroke = borderStroke)

  /**
   * Loading style of [Button] with [contentColor] text/icon color and custom [corners]
   */

  data class Loading(override val contentColor: Color, override val corners: Shape, override val darkRipple: Boolean = true) :
      ButtonStyle(enabledColor = contentColor, disabledColor = Color.Unspecified, corners = corners, darkRipple = darkRipple)
}
