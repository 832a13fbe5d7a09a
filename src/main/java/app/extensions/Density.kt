package app.extensions

import android.content.res.Resources

/**
 * Uses the system display density, not that of a particular Context.
 */
val Float.pxToDp: Float
    get() = this / Resources.getSystem().displayMetrics.density

val Float.dpToPx: Float
    get() = this * Resources.getSystem().displayMetrics.density

val Float.toPx: Float
    get() = this.dpToPx

/** This many dp in pixels, at the system display density. */
val Int.dp: Float
    get() = toFloat().dpToPx

/** Whole-pixel sizes by dp: IntDimensions[14] is 14dp in pixels, at the system display density. */
object IntDimensions {
    operator fun get(dp: Int): Int = dp.dp.toInt()
}

/** Whole dp for a pixel size, at the system display density. */
fun pxToDpInt(px: Int): Int = px.toFloat().pxToDp.toInt()
