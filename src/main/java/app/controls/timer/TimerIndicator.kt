/*
 * Draws a square countdown ring: a faint full circle with an arc in the primary colour that
 * shrinks as progress grows.
 */
package app.controls.timer

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.Stroke
import app.extensions.dpToPx
import androidx.compose.material.MaterialTheme

/**
 * Progress 0 gives a 360° full arc, 0.25 gives 270°, and 1 gives none; the arc starts at 270° (the
 * top) and sweeps clockwise.
 */
@Composable
fun TimerIndicator(progress: Float) {
    // Read here because MaterialTheme.colors is composable and cannot be read inside the onDraw
    // scope.
    val color = MaterialTheme.colors.primary
    Canvas(
        modifier = Modifier.fillMaxWidth().aspectRatio(1.0f),
        onDraw = {
            val strokeWidth = 1.0f.dpToPx
            val sweepAngle = 360.0F * (1.0f - progress)
            drawCircle(
                color = color,
                alpha = 0.3f,
                style = Stroke(width = strokeWidth)
            )
            drawArc(
                color = color,
                startAngle = 270.0f,
                sweepAngle = sweepAngle,
                useCenter = false,
                style = Stroke(width = strokeWidth)
            )
        }
    )
}
