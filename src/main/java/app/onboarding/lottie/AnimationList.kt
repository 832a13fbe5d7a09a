package app.onboarding.lottie

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.onboarding.StepContent
import app.onboarding.VisualContentPosition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Both fields default to zero when the caller supplies none.
 */
private data class AnimationList(
    val index: Int = 0,
    val size: Int = 0
)

/**
 * Plays the step's animations one after another, each once, while [isPlaying]. [animationProgress]
 * holds the index of the animation on screen. After the last one the swipe hint is shown; a looped
 * step then starts again from the first animation, otherwise it stays on the last.
 */
@Composable
fun multipleLottieStepWithProgress(
    content: StepContent.MultipleLottieWithProgressContent,
    isPlaying: Boolean,
    showSwipeEvent: () -> Unit,
    visualContentPosition: VisualContentPosition,
    animationProgress: MutableState<Int>
) {
    var animations by remember(content) {
        mutableStateOf(AnimationList(index = 0, size = content.animationIds.size))
    }
    // Every part is loaded up front, so the next one is ready to show when its turn comes.
    val compositions = content.animationIds.map { rememberLottieComposition(LottieCompositionSpec.RawRes(it)).value }
    val composition = compositions[animations.index]
    // Each part has an animation state of its own, so it plays from its start.
    val lottieAnimationState = key(animations.index) {
        animateLottieCompositionAsState(
            composition,
            isPlaying = isPlaying,
            restartOnPlay = false,
            iterations = 1
        )
    }

    LaunchedEffect(animations.index) {
        animationProgress.value = animations.index
    }
    LaunchedEffect(composition, lottieAnimationState.isAtEnd) {
        // Only the part on screen reaching its own end moves on; a new state is "at its end"
        // until it has been given its composition.
        if (composition != null && lottieAnimationState.composition == composition && lottieAnimationState.isAtEnd) {
            val next = animations.index + 1
            if (next < animations.size) {
                animations = animations.copy(index = next)
            } else {
                showSwipeEvent()
                if (content.isAnimationLooped) animations = animations.copy(index = 0)
            }
        }
    }

    LottieAnimation(
        composition = composition,
        progress = { lottieAnimationState.progress },
        modifier = Modifier
            .height(visualContentPosition.visualContentHeight.dp)
            .scale(visualContentPosition.lottieScale)
    )
}
