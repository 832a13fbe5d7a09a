/*
 * Draws one Lottie animation for an onboarding step and calls showSwipeEvent when the swipe hint
 * is due. LottieStep loads the composition from a raw resource and animates it, without end for a
 * looped step and once otherwise. It then hands the animation state to ShowSwipeHandler, which
 * picks one watcher. Each watcher collects a snapshotFlow of that state inside a LaunchedEffect
 * keyed on it, so collection survives recomposition.
 */
package app.onboarding.lottie

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import app.onboarding.StepContent
import app.onboarding.VisualContentPosition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp

/**
 * Lottie animation of an onboarding step; reports when the swipe event should be shown.
 */
@Composable
internal fun LottieStep(
    visualContent: StepContent.LottieContent,
    isPlaying: Boolean,
    showSwipeEvent: () -> Unit,
    visualContentPosition: VisualContentPosition,
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(visualContent.animationId))

    // With restartOnPlay true, each switch of isPlaying to true starts the animation again from
    // its beginning.
    val animation = animateLottieCompositionAsState(
        isPlaying = isPlaying,
        composition = composition,
        restartOnPlay = true,
        iterations = getIterations(visualContent)
    )

    ShowSwipeHandler(visualContent.isAnimationLooped, animation, showSwipeEvent)

    LottieAnimation(
        composition = composition,
        progress = animation.value,
        applyOpacityToLayers = visualContent.applyOpacityToLayers,
        modifier = Modifier
            .scale(visualContentPosition.lottieScale)
            .height(visualContentPosition.visualContentHeight.dp)
    )
}

@Composable
private fun ShowSwipeHandler(
    isAnimationLooped: Boolean,
    animation: LottieAnimationState,
    showSwipeEvent: () -> Unit
) {
    if (isAnimationLooped) {
        SwipeHandlerBaseOnIteration(animation, showSwipeEvent)
    } else {
        SwipeHandlerBaseOnProgress(animation, showSwipeEvent)
    }
}

// Looped animations trigger the swipe event when the second iteration starts.
@Composable
private fun SwipeHandlerBaseOnIteration(
    animation: LottieAnimationState,
    showSwipeEvent: () -> Unit
) {
    LaunchedEffect(animation) {
        snapshotFlow { animation.iteration }
            .collect {
                // Iterations count from 1, so 2 first appears once the first full pass has
                // finished; later passes in the same run emit higher numbers and do not call it
                // again.
                if (it == 2) showSwipeEvent()
            }
    }
}

// Single-run animations trigger the swipe event once the progress reaches the end.
@Composable
private fun SwipeHandlerBaseOnProgress(
    animation: LottieAnimationState,
    showSwipeEvent: () -> Unit
) {
    LaunchedEffect(animation) {
        snapshotFlow { animation.progress }
            .collect {
                // snapshotFlow drops repeated equal values, so progress resting at 1f after the
                // single pass calls showSwipeEvent once until progress changes again.
                if (it == 1f) showSwipeEvent()
            }
    }
}

/**
 * A looped step asks for Int.MAX_VALUE iterations, so it keeps repeating; a plain step plays once.
 */
private fun getIterations(visualContent: StepContent.LottieContent): Int =
    if (visualContent.isAnimationLooped) Int.MAX_VALUE else 1
