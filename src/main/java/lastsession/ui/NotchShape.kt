/*
 * Supplies a Compose Shape whose outline is one quadratic curve from the bottom-left corner to the
 * top-right corner of the given size, returned as a generic path outline.
 */
package lastsession.ui

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.extensions.dpToPx

/**
 * Notch shape
 */
class NotchShape(private val radius: Dp) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val trianglePath = Path().apply {
            moveTo(0f, size.height)
            // The control point sits at mid-width, twice the converted radius below the top; if
            // dpToPx gives 6, a 100-wide shape bends toward (50, 12).
            quadraticBezierTo(
                size.width / 2f,
                (2 * radius.value.dpToPx).toFloat(), // peak of the triangle
                size.width, 0f,
            )
            moveTo(size.width, 0f) // end point (x, y)
        }
        return Outline.Generic(trianglePath)
    }
}
