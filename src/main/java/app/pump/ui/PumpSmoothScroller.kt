package app.pump.ui

import android.content.Context
import android.util.DisplayMetrics

import androidx.recyclerview.widget.LinearSmoothScroller

class PumpSmoothScroller(context: Context, private val anchor: Int) : LinearSmoothScroller(context) {
    // Uses half of the anchor offset as the start of the box the view is fitted into.
    override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int =
        super.calculateDtToFit(viewStart, viewEnd, anchor / 2, boxEnd, snapPreference)

    override fun getVerticalSnapPreference() = LinearSmoothScroller.SNAP_TO_START

    /**
     * Doubling the milliseconds per pixel halves the speed, so every scroll takes twice the
     * default time.
     */
    override fun calculateSpeedPerPixel(metrics: DisplayMetrics) = super.calculateSpeedPerPixel(metrics) * 2

    private companion object
}
