package app.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.AlignmentSpan
import android.text.style.LeadingMarginSpan

/**
 * A Span that draw a list number
 *
 * @param number the number to draw
 * @param indent left indent of the number
 * @param gap space between the item at position 0 and the list number
 */
class NumberedListSpan(
    private val number: Int,
    private val indent: Int = 40,
    private val gap: Int = 30
) : LeadingMarginSpan, AlignmentSpan {
    /**
     * The same margin applies to every line, so wrapped lines line up with the first.
     */
    override fun getLeadingMargin(first: Boolean) = indent + gap

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?,
    ) {
        // The number is drawn only on the paragraph's first line.
        if (first) {
            // The paint is shared with the text, so its style is restored afterward.
            val oldStyle = paint.style
            paint.setStyle(Paint.Style.FILL)
            // Uses a fixed sample width rather than the number's own width.
            val width = paint.measureText("4.")
            // Computes (x + gap - width / 2) * dir. For example, with x = 0, gap = 30 and width =
            // 20, the result is 20; it is negated when dir is -1.
            canvas.drawText(
                "$number.", gap.plus(x).minus(width / 2).times(dir).toFloat(),
                baseline.toFloat(), paint
            )
            paint.setStyle(oldStyle)
        }
    }

    override fun getAlignment() = Layout.Alignment.ALIGN_NORMAL

    companion object
}
