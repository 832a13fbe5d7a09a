/*
 * Builds a fresh indicator for each volume-view state on every call. The summary flag reaches only
 * the ring and spinner indicators, while the two pump-shaped indicators each get their own wave
 * renderer and pump mask.
 */
package pumpstate

import android.content.Context
import app.indicator.Indicator
import app.indicator.OutlineRingIndicator
import app.indicator.PumpFillIndicator
import app.indicator.PumpPathIndicator
import app.indicator.SpinnerIndicator
import app.mask.PumpMask
import app.wave.SineRenderer
import app.wave.ZigzagRenderer

/**
 * Indicator for each state; a summary view draws the small text sizes.
 */
class PumpStateFactory(private val context: Context, isSummary: Boolean) {

    /**
     * Inverted once here: a summary view passes true, and its indicators get large = false.
     */
    private val large = !isSummary

    fun create(state: PumpState2): Indicator = when (state) {
        PumpState2.DISCONNECTED -> OutlineRingIndicator(context, large)
        PumpState2.UNKNOWN -> SpinnerIndicator(context, large)
        PumpState2.PUMPING_ESTIMATED -> PumpFillIndicator(context, SineRenderer(context), PumpMask(context))
        PumpState2.EDIT -> PumpPathIndicator(context, ZigzagRenderer(context), PumpMask(context))
    }
}
