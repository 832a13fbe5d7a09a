/*
 * Builds the fixed sixteen-step expressing guide, with fourteen content steps (screens 1 to 14)
 * between an empty step at each end, so each screen number equals its list index. Every content
 * step wraps buildGuide output in TextContent.Description and shows the Lottie animation with the
 * same screen number. All text is formatted once, in step order, while the secondary constructor
 * builds the list, and the guide holds no state beyond that list. On this guide
 * getPenultimateIndex returns 14, which is screen 14.
 */
package app.onboarding

import app.text2.GuideFactory
import resources.Animations

/**
 * As a data class with a single steps property, two instances are equal when their step lists are
 * equal. The primary constructor accepts any list, including one without the empty end steps, and
 * getPenultimateIndex would then point at a different step. Guide.StepsGuide is sealed, so this
 * class has to stay in the same module and package as Guide.
 */
data class LimaExpressingGuide (
    override val steps: List<Step>
) : Guide.StepsGuide {
    /**
     * Only screen7 passes a warning key to buildGuide: the copy key first and the warning key
     * second. Every other step takes a single copy key. No StepCustomization is accepted here, so
     * every visual is a fixed Lottie animation with the defaults: looped, with no opacity applied
     * to layers.
     */
    constructor(contentFormatter: GuideFactory) : this(
        steps = listOf(
            // Remember! The first and last steps should always be an empty step
            Step.EmptyStep,

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen1.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen1,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen2.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen2,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen3.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen3,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen4.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen4,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen5.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen5,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen6.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen6,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent
                    .Description(
                        contentFormatter.buildGuide(
                            "Onboarding3_Lima.screen7.copy",
                            "Onboarding3_Lima.screen7.warning_copy",
                        )
                    ),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen7,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen8.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen8,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen9.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen9,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen10.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen10,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen11.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen11,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen12.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen12,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen13.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen13,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding3_Lima.screen14.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.expressingScreen14,
                ),
            ),

            Step.EmptyStep,
        ),
    )
}
