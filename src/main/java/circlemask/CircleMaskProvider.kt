/*
 * Builds a mask bitmap filled with the mask background colour, with a transparent circle cut from
 * its centre, and pairs it with an anti-aliased paint for drawing it. The bitmap is created on the
 * first getMask call and cached, so later calls return that same bitmap whatever width and height
 * they pass.
 */
package circlemask

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import app.extensions.dp
import app.sidemenu.ColorRes

class CircleMaskProvider(private val context: Context) : MaskProvider {
  private val antiAliasPaint: Paint = Paint().apply {
    isAntiAlias = true
  }

  private val clearPaint: Paint = Paint().apply {
    val maskColor = Color.BLACK
    color = maskColor
    style = Paint.Style.FILL

    // SRC_OUT keeps the source only where the destination is transparent, so drawing this opaque
    // circle over the opaque background clears those pixels.
    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
  }

  override val paint: Paint
    get() = antiAliasPaint

  private lateinit var maskBitmap: Bitmap

  override fun getMask(width: Int, height: Int): Bitmap {
    createMask(width, height)

    return maskBitmap
  }

  private fun createMask(width: Int, height: Int) {
    if (!::maskBitmap.isInitialized) {
      val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      maskBitmap = mask

      val canvas = Canvas(maskBitmap)
      // Mode.SRC overwrites every pixel, alpha included, instead of blending with what is there.
      canvas.drawColor(ContextCompat.getColor(context, ColorRes.maskBackground), PorterDuff.Mode.SRC)

      // Cuts a transparent circle, inset by 1dp, out of the filled background
      val circleX = width / 2f
      val circleY = height / 2f
      // The radius follows the width only: width 100 gives 50 less one dp in pixels.
      val circleRadius = width / 2f - 1.dp.toFloat()
      canvas.drawCircle(circleX, circleY, circleRadius, clearPaint)
    }
  }
}
