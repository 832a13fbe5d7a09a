package extensions

import android.content.res.Resources

/** This many dp in whole pixels, at the system display density. */
val Int.dpToPx: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()
