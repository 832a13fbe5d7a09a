/*
 * Draws a thin stroked circle sized from the given width and centred in the view. The circle and
 * the exposed text paint share the same ring colour. The large flag only chooses between the two
 * text sizes, and the overlay argument is ignored.
 */
package app.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.extensions.dp
import app.sidemenu.ColorRes
import app.sidemenu.FontRes
import app.overlay.Overlay

class OutlineRingIndicator(
    context: Context,
    large: Boolean
) : Indicator {

    private val typeface: Typeface? = ResourcesCompat.getFont(context, FontRes.regular)

    private val color = ContextCompat.getColor(context, ColorRes.ring)

    override val paint: Paint = Paint().apply {
        color = this@OutlineRingIndicator.color
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = if (large) IndicatorDimens.largeTextSize else IndicatorDimens.smallTextSize
        typeface = this@OutlineRingIndicator.typeface
    }

    private val ringPaint = Paint().apply {
        color = this@OutlineRingIndicator.color
        strokeWidth = IndicatorDimens.strokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, overlay: Overlay?) {
        // Radius comes from the width alone; the 1 dp inset keeps the stroke, which is centred on
        // the path, inside the left and right edges.
        val radius = (width / 2f) - 1.dp
        canvas.drawCircle(width / 2f, height / 2f, radius, ringPaint)
    }
}
