/*
 * Plays a Lottie animation from a raw resource in a loop while the step is visible, and reports
 * its position to the caller in two ways. Two LaunchedEffects keyed on the shared animation state
 * watch it through snapshotFlow. One turns progress into tenths and stores the index of the first
 * matching range in animationProgress. The other calls onShowSwipe when the iteration count
 * reaches 2.
 */
package app.onboarding.lottie

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.onboarding.StepContent.LottieWithProgressContent
import app.onboarding.VisualContentPosition
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieAnimationState
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

@Composable
private fun handleAnimationProgress(
    lottieAnimationState: LottieAnimationState,
    animationProgressRanges: List<IntRange>,
    animationProgress: MutableState<Int>
) {
    LaunchedEffect(lottieAnimationState) {
        // Progress runs from 0 to 1 and is scaled and truncated, so 0.37 becomes 3;
        // distinctUntilChanged does the range lookup at most once per tenth, and indexOfFirst
        // stores -1 when no range contains the value.
        snapshotFlow {
            lottieAnimationState.progress
        }
            .map { progress ->
                (progress * 10).toInt()
            }
            .distinctUntilChanged()
            .collect { progress ->
                val index = animationProgressRanges.indexOfFirst { range ->
                    progress in range
                }

                if (animationProgress.value != index) {
                    animationProgress.value = index
                }
            }
    }
}

@Composable
fun showLottieStep(
    content: LottieWithProgressContent,
    visible: Boolean,
    onShowSwipe: () -> Unit,
    position: VisualContentPosition,
    animationProgress: MutableState<Int>
) {
    // The composition is null until loading finishes, and unwrap hands that null straight to both
    // the animator and LottieAnimation.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(content.animationId))
    // Int.MAX_VALUE iterations: loop forever
    val lottieAnimationState =
        animateLottieCompositionAsState(
            composition.unwrap(),
            isPlaying = visible,
            restartOnPlay = false,
            iterations = Int.MAX_VALUE
        )

    handleShowSwipe(lottieAnimationState, onShowSwipe)

    LottieAnimation(
        composition = composition.unwrap(),
        progress = lottieAnimationState.value,
        modifier = Modifier.height(position.visualContentHeight.dp).scale(position.lottieScale)
    )

    handleAnimationProgress(lottieAnimationState, content.animationProgressRanges, animationProgress)
}

private fun State<LottieComposition?>.unwrap() = value

@Composable
private fun handleShowSwipe(lottieAnimationState: LottieAnimationState, onShowSwipe: () -> Unit) {
    LaunchedEffect(lottieAnimationState) {
        snapshotFlow {
            lottieAnimationState.iteration
        }.collect {
            // Iterations count from 1, so this fires once the first full pass has finished.
            if (it == 2) {
                onShowSwipe()
            }
        }
    }
}
