/*
 * Fling behavior for a scroll area made of 60 dp slots. A fling with no speed snaps at once;
 * otherwise a decay animation scrolls frame by frame until it slows or reaches a bound. At that
 * point alignScroll rounds to the nearest slot, animates there on the given scope and reports the
 * slot index.
 */
package account.picker.subcomponents

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import app.extensions.dpToPx
import app.extensions.pxToDp
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AlignedFling(
    private val coroutineScope: CoroutineScope,
    private val scrollState: ScrollState,
    private val flingDecay: DecayAnimationSpec<Float>,
    private val onFlingEnded: (snappedIndex: Int) -> Unit
) : FlingBehavior {
    private fun alignScroll() {
        // Adding 0.5 before truncating rounds to the nearest slot: an offset of 150 dp is 2.5
        // slots and gives index 3, while 140 dp is about 2.33 slots and gives 2.
        val position = (scrollState.value.toFloat().pxToDp / 60f + 0.5f).toInt()
        coroutineScope.launch {
            scrollState.animateScrollTo(
                value = (position * 60f).dpToPx.toInt(),
                animationSpec = tween(300)
            )
        }
        // This runs right after the snap animation is launched, not when it ends, so the caller
        // gets the target index while the scroll is still moving.
        onFlingEnded(position)
    }

    /**
     * Stop scrolling when at the start moving backward
     */
    private fun AnimationScope<Float, AnimationVector1D>.isAtStartMovingBack() =
        scrollState.value == 0 && velocity < 0f

    /**
     * Stop scrolling when at the end moving forward
     */
    private fun AnimationScope<Float, AnimationVector1D>.isAtEndMovingForward() =
        scrollState.value == scrollState.maxValue && velocity > 0f

    private fun AnimationScope<Float, AnimationVector1D>.isAtEdge() =
        isAtStartMovingBack() || isAtEndMovingForward()

    /**
     * Stop animation when velocity is nearly zero
     */
    private val AnimationScope<Float, AnimationVector1D>.isNearlyAligned: Boolean
        get() = abs(velocity) < 0.5f // 0.5 px per second

    private suspend fun ScrollScope.performFlingWithAlignment(initialVelocity: Float): Float {
        var velocityRemaining = initialVelocity
        // Track the last animated value so each frame scrolls only by the delta
        var lastValue = 0f
        // The animated value is a distance counted from zero, not a scroll position, so only the
        // change since the last frame is passed to scrollBy.
        AnimationState(initialValue = 0f, initialVelocity = initialVelocity).animateDecay(
            flingDecay
        ) {
            // Stopping at an edge as well as at low speed keeps the decay from pushing against a
            // bound that can no longer scroll.
            if (!isNearlyAligned && !isAtEdge()) {
                val delta = value - lastValue
                scrollBy(delta)
                lastValue = value
                velocityRemaining = velocity
            } else {
                alignScroll()
                cancelAnimation()
                // Returning zero after alignment reports that no fling speed is left over for the
                // caller.
                velocityRemaining = 0f
            }
        }
        return velocityRemaining
    }

    override suspend fun ScrollScope.performFling(initialVelocity: Float): Float {
        // If there is no velocity, snap immediately
        if (initialVelocity == 0f) {
            alignScroll()
            return 0f
        }

        // Otherwise, perform a fling but still end with alignment
        return performFlingWithAlignment(initialVelocity)
    }

    companion object
}
