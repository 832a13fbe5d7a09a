package app.mask

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import app.sidemenu.ColorRes

/**
 * A width by height bitmap in the mask background colour with a clear circle in the middle,
 * drawn over a wave so that only the part inside the pump circle shows.
 */
class PumpMask(context: Context) {

    private val color = ContextCompat.getColor(context, ColorRes.maskBackground)

    val paint: Paint = Paint().apply { isAntiAlias = true }

    private val clearPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    private var cached: Bitmap? = null

    /** Rebuilt only when the size changes. */
    fun bitmap(width: Int, height: Int): Bitmap {
        cached?.takeIf { it.width == width && it.height == height }?.let { return it }
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(color)
            drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, clearPaint)
        }
        cached = bitmap
        return bitmap
    }
}
