package extensions

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View

/** This many dp in whole pixels, at the system display density. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Context.inflater: LayoutInflater
    get() = LayoutInflater.from(this)

/** true shows the view, false removes it from the layout (GONE). */
fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE
