package app.onboarding

import app.text2.GuideFactory
import resources.Animations

/**
 * Implements AlternateGuide. Steps run in list order, so the index of a screen is its number, with
 * the leading Step.EmptyStep at index 0.
 */
data class PumaExpressingGuide(
    override val steps: List<Step>,
) : OnboardingGuide.AlternateGuide {
    /**
     * Builds all twelve steps at construction, calling buildGuide once for each copy key.
     */
    constructor(
        contentFormatter: GuideFactory,
    ) : this(steps = buildSteps(contentFormatter))

    companion object {
        // The list has 14 entries: Step.EmptyStep at both ends and screen1 to screen12 at indices
        // 1 to 12. Every content step uses LottieContent.
        private fun buildSteps(contentFormatter: GuideFactory): List<Step> {
            // Screens 2, 10 and 11 set progress to false, and only screen5 sets useRightSpeed.
            // These are the only steps that differ from the LottieContent defaults, so adding or
            // reordering steps must keep these flags on the screens they belong to.
            return listOf(
                Step.EmptyStep,
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen1.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen1
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen2.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen2,
                        progress = false
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen3.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen3
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen4.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen4
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen5.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen5,
                        useRightSpeed = true
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen6.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen6
                    ),
                ), Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen7.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen7
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen8.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen8
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen9.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen9
                    ),
                ), Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen10.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen10,
                        progress = false
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen11.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen11,
                        progress = false
                    ),
                ), Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding3.screen12.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaExpressingScreen12
                    ),
                ),
                Step.EmptyStep,
            )
        }
    }
}
