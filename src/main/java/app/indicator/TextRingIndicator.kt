/*
 * Draws a single stroked circle in the ring colour, centred in the view. It exposes a paint in the
 * text colour for callers to write with. The large flag picks the text size, and the overlay is
 * not used.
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

class TextRingIndicator(
    private val context: Context,
    large: Boolean
) : Indicator {

    private val typeface: Typeface? = ResourcesCompat.getFont(context, FontRes.regular)

    override val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.text)
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = if (large) IndicatorDimens.largeTextSize else IndicatorDimens.smallTextSize
        typeface = this@TextRingIndicator.typeface
    }

    private val ringPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.ring)
        strokeWidth = IndicatorDimens.strokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, overlay: Overlay?) {
        // The radius depends only on the width, so in a view shorter than it is wide the circle
        // reaches past the top and bottom edges.
        val radius = (width / 2f) - 1.dp
        canvas.drawCircle(width / 2f, height / 2f, radius, ringPaint)
    }
}
