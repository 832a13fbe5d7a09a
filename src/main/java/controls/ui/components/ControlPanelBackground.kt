/*
 * Paints a panel background on a Canvas. A quadratic curve runs from the top-left corner down
 * toward mid-width and back up to the top-right corner. The area under the curve is filled first.
 * The same curve is then stroked twice: a native paint with a shadow layer goes down first, and a
 * thinner theme-colored stroke goes on top.
 */
package controls.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import app.extensions.dpToPx
import controls.ui.theme.ControlsThemeAccessor

@Composable
fun ControlPanelBackground(modifier: Modifier) {
    val fillColor = ControlsThemeAccessor.colors.divider
    val strokeColor = ControlsThemeAccessor.colors.border
    val glowColor = ControlsThemeAccessor.colors.highlight
    // A color even though it is passed as shadowRadius, where it becomes the shadow layer color.
    val glowRadiusColor = ControlsThemeAccessor.colors.primary

    Canvas(modifier = modifier) {
        // No moveTo is called, so the curve starts at the origin, the top-left corner.
        val path = Path()

        // Curved top edge of the panel
        path.quadraticBezierTo(
            x1 = size.width / 2,
            y1 = 25f.dpToPx,
            x2 = size.width,
            y2 = 0f,
        )

        // The fill is drawn before the strokes so that the strokes land on top of it.
        drawFilledPath(
            color = fillColor,
            path = path,
        )

        drawShadowedStroke(
            color = strokeColor,
            shadowColor = glowColor,
            shadowRadius = glowRadiusColor,
            path = path,
        )
    }
}

/**
 * Copies the curve into a new path, so the closing lines added here leave the open curve that the
 * stroke uses unchanged.
 */
private fun DrawScope.drawFilledPath(color: Color, path: Path) {
    val fillPath = Path()
    fillPath.addPath(path)

    // Closes the shape down the right edge, along the bottom and up the left edge to the origin,
    // so the fill covers everything below the curve.
    fillPath.lineTo(size.width, size.height)
    fillPath.lineTo(0f, size.height)
    fillPath.lineTo(0f, 0f)

    drawPath(
        path = fillPath,
        color = color,
    )
}

private fun DrawScope.drawShadowedStroke(
    color: Color,
    shadowColor: Color,
    shadowRadius: Color,
    path: Path,
) {
    val strokeWidth = 3f.dpToPx
    val shadowOffsetY = 2f.dpToPx
    val shadowRadiusPx = 1f.dpToPx

    val paint = Paint()
    paint.asFrameworkPaint().let {
        it.color = shadowColor.toArgb()
        it.style = android.graphics.Paint.Style.STROKE
        it.strokeWidth = strokeWidth
        // Shadow blur uses the 1 dp value, with no horizontal offset and a downward offset of the
        // 2 dp value.
        it.setShadowLayer(shadowRadiusPx, 0f, shadowOffsetY, shadowRadius.toArgb())
    }

    // DrawScope.drawPath takes no shadow setting, so the framework paint is drawn straight onto
    // the canvas.
    drawIntoCanvas { canvas ->
        canvas.drawPath(path, paint)
    }

    drawPath(
        path = path,
        color = color,
        style = Stroke(width = strokeWidth - 2f),
    )
}
