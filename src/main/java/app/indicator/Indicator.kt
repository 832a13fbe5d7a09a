/*
 * Contract for renderers that draw a circular indicator onto a canvas.
 */
package app.indicator

import android.graphics.Canvas
import android.graphics.Paint
import app.overlay.Overlay

interface Indicator {

    val paint: Paint

    fun draw(canvas: Canvas, width: Int, height: Int, overlay: Overlay?)
}
