/*
 * Paints a pump shape, then a mask, then a ring into a circular indicator, in that layering order.
 * The shape path comes from the wave renderer for the current size and overlay, and the mask
 * bitmap comes from the pump mask. The text size is fixed to the small size.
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
import app.wave.WaveRenderer
import app.overlay.Overlay
import app.mask.PumpMask

class PumpFillIndicator(
    private val context: Context,
    private val pumpPath: WaveRenderer,
    private val pumpMask: PumpMask
) : Indicator {

    private val typeface: Typeface? = ResourcesCompat.getFont(context, FontRes.regular)

    override val paint: Paint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.text)
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = IndicatorDimens.smallTextSize
        typeface = this@PumpFillIndicator.typeface
    }

    private val ringPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.ring)
        strokeWidth = IndicatorDimens.strokeWidth
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    private val fillPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.fill)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    override fun draw(canvas: Canvas, width: Int, height: Int, overlay: Overlay?) {
        // The path is built twice per frame: first it is filled with the fill colour, then it is
        // drawn again on top with the renderer's own paint.
        canvas.drawPath(pumpPath.createPath(width, height, overlay), fillPaint)
        canvas.drawPath(pumpPath.createPath(width, height, overlay), pumpPath.paint)
        // The mask bitmap is requested at the view's size and placed at the origin, so it lies
        // over the whole path.
        canvas.drawBitmap(pumpMask.bitmap(width, height), 0f, 0f, pumpMask.paint)
        val radius = (width / 2f) - 1.dp
        // The ring is drawn last so that neither the path nor the mask bitmap covers it.
        canvas.drawCircle(width / 2f, height / 2f, radius, ringPaint)
    }
}
