/*
 * Builds the ordered page list for the Puma expressing guide, exposed through
 * Guide.AlternateGuide. The secondary constructor passes a GuideFactory to the private companion
 * builder, which resolves each copy key with buildGuide. It attaches one Lottie animation per
 * page, varying only the looping and layer-opacity flags. Each construction calls the builder
 * again and gets a new list.
 */
package app.onboarding

import app.text2.GuideFactory
import resources.Animations

/**
 * Stores the list as given; the primary constructor also accepts a prebuilt list, and data-class
 * equality, hashCode and copy look only at steps.
 */
data class PumaExpressingGuide(
    override val steps: List<Step>,
) : Guide.AlternateGuide {
    /**
     * buildGuide is called twelve times here, once per content page, before the instance exists.
     * An exception from it escapes the constructor.
     */
    constructor(
        contentFormatter: GuideFactory,
    ) : this(steps = buildSteps(contentFormatter))

    /**
     * Kept outside the instance because constructor delegation cannot reach instance functions.
     */
    companion object {
        // Depends only on its argument and the Animations values, so it can run during delegation.
        private fun buildSteps(contentFormatter: GuideFactory): List<Step> {
            // EmptyStep pads both ends, so 14 entries hold copy keys screen1 to screen12 at
            // indices 1 to 12; for example, screen10 is at index 10. Looping is switched off only
            // on screens 2, 10 and 11, and applyOpacityToLayers is set only on screen 5. The
            // remaining eight pages use LottieContent's defaults for both flags, so changing those
            // defaults changes all eight at once.
            return listOf(
                Step.EmptyStep,
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen1.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen1
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen2.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen2,
                        isAnimationLooped = false
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen3.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen3
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen4.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen4
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen5.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen5,
                        applyOpacityToLayers = true
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen6.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen6
                    ),
                ), Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen7.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen7
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen8.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen8
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen9.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen9
                    ),
                ), Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen10.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen10,
                        isAnimationLooped = false
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen11.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen11,
                        isAnimationLooped = false
                    ),
                ), Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding3.screen12.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaExpressingScreen12
                    ),
                ),
                Step.EmptyStep,
            )
        }
    }
}
