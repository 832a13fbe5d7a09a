package app.text

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

/**
 * Draw a drop shadow
 *
 * @param blurRadius the blur radius of the drop shadow
 * @param alpha a value between 0f and 1f for the alpha of the shadow color
 * @param color color of the drawn shadow
 * @param offset offset to anchor the drawn shadow to
 * @param cornerRadius the drawn corner radius
 */
fun Modifier.shadow(
  blurRadius: Dp,
  alpha: Float = 0.05F,
  color: Color = Color.Black,
  offset: DpOffset = DpOffset.Zero,
  cornerRadius: Dp = 0.dp
) =
  this.drawBehind {
    // Replaces the color's own alpha. With the defaults, this is black at 0.05.
    val shadowColor = color.copy(alpha = alpha)
    val shadowPaint = Paint().apply { asFrameworkPaint().apply {
    // The paint itself is transparent, so only the shadow layer is visible, not a filled
    // rectangle.
    setColor(Color.Transparent.toArgb())
      // Dp values are converted to pixels at draw time, using the current density.
      setShadowLayer(blurRadius.toPx(), offset.x.toPx(), offset.y.toPx(), shadowColor.toArgb())
    } }
    // Covers the node's full size; the shadow spreads past it by the blur and the offset.
    drawContext.canvas.drawRoundRect(0f, 0f, size.width, size.height, cornerRadius.toPx(), cornerRadius.toPx(), shadowPaint)
  }
