/*
 * Draws the same layered pump path, mask and ring as the fill variant, then may write a label
 * taken from the overlay. The label appears only when the overlay is a LabelOverlay and its
 * baseline, one large text line below the overlay's offset, still leaves 2 dp of room above the
 * bottom edge. Otherwise the label is skipped without notice.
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
import app.overlay.LabelOverlay
import app.overlay.Overlay
import app.mask.PumpMask

class PumpPathIndicator(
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
        textSize = IndicatorDimens.largeTextSize
        typeface = this@PumpPathIndicator.typeface
    }

    /**
     * The label uses the accent colour, while the exposed paint keeps the plain text colour at the
     * same large size.
     */
    private val labelPaint = Paint().apply {
        color = ContextCompat.getColor(context, ColorRes.accent)
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        textSize = IndicatorDimens.largeTextSize
        typeface = this@PumpPathIndicator.typeface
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

    // Baseline of the label, one text line below the given offset.
    private fun labelOffset(offset: Float): Float = offset + IndicatorDimens.largeTextSize

    // True if the label still fits inside the given height with a small margin.
    private fun fitsLabel(size: Int, offset: Float): Boolean =
        size > labelOffset(offset) + 2.dp

    override fun draw(canvas: Canvas, width: Int, height: Int, overlay: Overlay?) {
        // The path is rebuilt for each of the two passes: fill colour first, renderer paint
        // second.
        canvas.drawPath(pumpPath.createPath(width, height, overlay), fillPaint)
        canvas.drawPath(pumpPath.createPath(width, height, overlay), pumpPath.paint)
        canvas.drawBitmap(pumpMask.bitmap(width, height), 0f, 0f, pumpMask.paint)
        val radius = (width / 2f) - 1.dp
        canvas.drawCircle(width / 2f, height / 2f, radius, ringPaint)

        if (overlay is LabelOverlay) {
            // For example, an offset of 20 and a text size of 30 put the baseline at 50, so the
            // label is drawn only when the height exceeds 50 plus 2 dp.
            if (fitsLabel(height, overlay.offset)) {
                // The label is centred horizontally because the label paint aligns text to its
                // centre.
                canvas.drawText(overlay.text, width / 2f, labelOffset(overlay.offset), labelPaint)
            }
        }
    }
}
