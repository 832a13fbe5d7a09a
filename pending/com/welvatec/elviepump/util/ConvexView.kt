/*
 * Custom FrameLayout that inflates the CONVEX_VIEW layout into itself and paints its background
 * with a CurvedBottomDrawable filled with the CONVEX_FILL color.
 */
package com.welvatec.elviepump.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import resources.Layouts
import app.sidemenu.ColorRes

class ConvexView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, Layouts.CONVEX_VIEW, this)
        background = CurvedBottomDrawable(ContextCompat.getColor(context, ColorRes.CONVEX_FILL))
    }
}
