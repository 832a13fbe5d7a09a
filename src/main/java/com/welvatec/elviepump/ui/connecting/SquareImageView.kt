/*
 * An ImageView that always sets a square measured size, with the side equal to the smaller of the
 * two sizes its parent offers.
 */
package com.welvatec.elviepump.ui.connecting

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

class SquareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ImageView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only the spec sizes are compared, not their modes. For example, 300 wide by 200 high
        // gives 200 by 200, which replaces the size set by super.onMeasure.
        val size = if (widthSize > heightSize) heightSize else widthSize

        setMeasuredDimension(size, size)
    }
}
