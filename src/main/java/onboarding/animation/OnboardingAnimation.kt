/*
 * Plays a Lottie animation loaded from a raw resource. The composition is loaded and remembered,
 * its progress is animated over the given number of iterations, and both feed LottieAnimation.
 */
package onboarding.animation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * The default of Int.MAX_VALUE equals Lottie's repeat-forever value, so the animation loops
 * without end.
 */
@Composable
fun OnboardingAnimation(
    modifier: Modifier = Modifier,
    iterations: Int = Int.MAX_VALUE,
    rawRes: Int
) {
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    val progress by animateLottieCompositionAsState(
        composition = composition,
        iterations = iterations
    )
    LottieAnimation(
        composition = composition,
        progress = progress,
        modifier = modifier
    )
}
