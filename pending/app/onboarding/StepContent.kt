package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import ds.g_2

/**
 * Visual for one onboarding step. Each variant holds only the resource ids and flags it needs;
 * EmptyContent holds nothing.
 */
sealed interface StepContent {

    data class Image(@DrawableRes val imageId: Int) : StepContent
    data class Lottie(
        @RawRes val animationId: Int,
        val isAnimationLooped: Boolean = true,
        val applyOpacityToLayers: Boolean = false,
    ) : StepContent

    data class LottieWithProgress(
        @RawRes val animationId: Int,
        val animationProgressRanges: List<g_2>,
        val isAnimationLooped: Boolean = true
    ) : StepContent

    /**
     * Takes several animation ids in one list, with one looping flag shared by all of them.
     */
    data class MultipleLottieWithProgress(
        @RawRes val animationIds: List<Int>,
        val isAnimationLooped: Boolean = true
    ) : StepContent

    data class Instructions(val list: List<CleanInstruction>) : StepContent

    object EmptyContent : StepContent
}
