/*
 * Builds the fixed, ordered list of onboarding pages for the Lima sizing and alignment guide and
 * exposes it through Guide.StepsGuide. A caller hands in a GuideFactory, and the secondary
 * constructor passes it to the private companion builder. The builder resolves each page's copy
 * key through buildGuide and pairs it with a Lottie animation. The list is built once, at
 * construction, and the data class only stores it, so the order in the builder is exactly the
 * order a consumer of steps sees.
 */
package app.onboarding

import app.onboarding.chapter.getFirstRange
import app.onboarding.chapter.getSecondRange
import app.text2.GuideFactory
import resources.Animations
import app.resources.Icons

/**
 * Holds the finished step list. The primary constructor also accepts any prebuilt list, which
 * bypasses the builder. Because this is a data class, equality, hashCode and copy depend on steps
 * alone.
 */
data class LimaSizingAndAlignmentGuide(
    override val steps: List<Step>,
) : Guide.StepsGuide {
    /**
     * This is the convenience entry point. buildSteps runs before the instance exists and calls
     * buildGuide nine times, once per content page. Any exception thrown there propagates out, and
     * no guide is created.
     */
    constructor(
        contentFormatter: GuideFactory,
    ) : this(steps = buildSteps(contentFormatter))

    /**
     * The builder lives in the companion because a constructor delegation call cannot reach
     * instance members before this(...) completes.
     */
    companion object {
        // Reads only its argument and the Animations, Icons and range values, so it has nothing to
        // depend on from an unfinished instance.
        private fun buildSteps(contentFormatter: GuideFactory): List<Step> {
            // Positions matter here. Index 0 and the last index are EmptyStep padding, so copy key
            // screenN lands at index N+1: for example, screen5 is at index 6, and the list holds
            // 11 entries. The screen5 page is the only one with progress ranges, passed as
            // getSecondRange then getFirstRange. It also carries a shield illustration with two
            // clickable entries, 21mm then 28mm, which share the same buy try key.
            return listOf(
                Step.EmptyStep,
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen0.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen0
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen1.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen0
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen2.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen2
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen3.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen3
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen4.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen4
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen5.copy")
                    ),
                    visualContent = StepContent.LottieWithProgressContent(
                        animationId = Animations.limaScreen5,
                        animationProgressRanges = listOf(getSecondRange, getFirstRange)
                    ),
                    additionalContent = StepIllustration.ShieldTextIllustration(
                        listOf(
                            ShieldText(
                                tryKey = "Onboarding1_Lima.screen5.caption.buy",
                                iconId = Icons.shield21mmIcon,
                                shieldTextKey = "Onboarding1_Lima.screen5.caption.21mm_shield",
                                clickableText = true,
                            ),
                            ShieldText(
                                tryKey = "Onboarding1_Lima.screen5.caption.buy",
                                iconId = Icons.limaShield28mmIcon,
                                shieldTextKey = "Onboarding1_Lima.screen5.caption.28mm_shield",
                                clickableText = true,
                            ),
                        )
                    )
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen6.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen6
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen7.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen7
                    ),
                ), Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("Onboarding1_Lima.screen8.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.limaScreen8
                    ),
                ),
                Step.EmptyStep,
            )
        }
    }
}
