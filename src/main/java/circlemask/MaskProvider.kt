/*
 * Supplies a mask bitmap of a given size and the paint for drawing it.
 */
package circlemask

import android.graphics.Bitmap
import android.graphics.Paint

interface MaskProvider {
  fun getMask(width: Int, height: Int): Bitmap
  val paint: Paint
}
