/*
 * Lists the visual kinds a step can show: one image, a Lottie animation with loop and
 * layer-opacity flags, an animation with progress ranges, several animation ids, an instruction
 * list, or nothing. Looping defaults to on in each Lottie variant.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.RawRes

sealed interface StepContent {

    data class ImageContent(@DrawableRes val imageId: Int) : StepContent
    data class LottieContent(
        @RawRes val animationId: Int,
        val isAnimationLooped: Boolean = true,
        val applyOpacityToLayers: Boolean = false,
    ) : StepContent

    data class LottieWithProgressContent(
        @RawRes val animationId: Int,
        val animationProgressRanges: List<IntRange>,
        val isAnimationLooped: Boolean = true
    ) : StepContent

    data class MultipleLottieWithProgressContent(
        @RawRes val animationIds: List<Int>,
        val isAnimationLooped: Boolean = true
    ) : StepContent

    data class InstructionsContent(val list: List<CleanInstruction>) : StepContent

    object EmptyContent : StepContent
}
