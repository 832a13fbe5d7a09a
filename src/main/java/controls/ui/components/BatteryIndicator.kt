/*
 * Draws a battery icon on a Canvas as three rounded rectangles: an outlined body, a small filled
 * terminal attached to its right side, and an inner fill whose width tracks the charge level.
 * BatteryLevel picks the colors from the theme and then calls the private DrawScope helpers in
 * order. The outline is drawn first and the fill last, so the fill paints over anything beneath
 * it. All sizes come from IndicatorSizes pairs read as (width, height) in dp.
 */
package controls.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import controls.ui.theme.ControlsThemeAccessor
import controls.ui.components.IndicatorSizes.insetSize
import controls.ui.components.IndicatorSizes.largeIndicatorSize
import controls.ui.components.IndicatorSizes.smallIndicatorSize

/**
 * The fill uses the highlight color only while charging and the text color otherwise, so it
 * matches the outline when not charging.
 */
@Composable
internal fun BatteryLevel(modifier: Modifier = Modifier, level: Int = 0, charging: Boolean = false) {
    val outlinedColor = ControlsThemeAccessor.colors.text
    val fillColor = if (charging) {
        ControlsThemeAccessor.colors.highlight
    } else {
        ControlsThemeAccessor.colors.text
    }

    // The canvas width is the body width plus the terminal width, so the terminal drawn at x =
    // body width still fits inside the canvas.
    Canvas(
        modifier = modifier.size(
            width = (largeIndicatorSize.first + smallIndicatorSize.first).dp,
            height = largeIndicatorSize.second.dp
        )
    ) {
        drawOutline(outlinedColor)
        drawTerminal(outlinedColor)
        // A level outside 0..100, such as -1 or 150, draws no fill at all, leaving just the
        // outline and terminal.
        if (level in 0..100) {
            drawLevel(fillColor, level)
        }
    }
}


private fun DrawScope.drawOutline(color: Color) {
    val containerSize = Size(largeIndicatorSize.first.dp.toPx(), largeIndicatorSize.second.dp.toPx())
    val lineSize = Stroke(1.dp.toPx())

    drawRoundRect(
        color = color,
        topLeft = Offset.Zero,
        size = containerSize,
        cornerRadius = CornerRadius(2.dp.toPx(), 2.dp.toPx()),
        style = lineSize
    )
}

/**
 * The fill starts 2dp in from the body's corner. Its width is insetSize width × level / 100,
 * computed in Float so it is not truncated: level 50 gives half the inset width, and level 0 gives
 * a zero-width rectangle.
 */
private fun DrawScope.drawLevel(color: Color, level: Int) {
    // Fill width is proportional to the level percentage.
    val levelSize = Size((insetSize.first.toFloat() * level / 100).dp.toPx(), insetSize.second.dp.toPx())

    drawRoundRect(
        color = color,
        topLeft = Offset(2.dp.toPx(), 2.dp.toPx()),
        size = levelSize,
        cornerRadius = CornerRadius(1.dp.toPx(), 1.dp.toPx())
    )
}

/**
 * The terminal's left edge sits at the body's right edge. Its top is offset by half the height
 * difference between body and terminal, which centers it vertically on the body.
 */
private fun DrawScope.drawTerminal(color: Color) {
    val size = Size(smallIndicatorSize.first.dp.toPx(), smallIndicatorSize.second.dp.toPx())
    val position = Offset(
        x = largeIndicatorSize.first.dp.toPx(),
        y = ((largeIndicatorSize.second - smallIndicatorSize.second) / 2).dp.toPx()
    )

    drawRoundRect(
        color = color,
        topLeft = position,
        size = size,
        cornerRadius = CornerRadius(0.5f.dp.toPx(), 0.5f.dp.toPx())
    )
}
