/*
 * Builds the ordered page list for the Puma sizing and alignment guide, exposed through
 * Guide.AlternateGuide. A GuideFactory given to the secondary constructor reaches the private
 * companion builder, which resolves each copy key with buildGuide and pairs it with animation
 * content. One page also adds a shield caption illustration built from ShieldText entries. The
 * finished list is stored once and never rebuilt.
 */
package app.onboarding

import app.text2.GuideFactory
import resources.Animations
import app.resources.Icons

/**
 * Data-class properties come from this constructor only, so equality and copy involve steps and
 * nothing else.
 */
data class PumaSizingAndAlignmentGuide(
    override val steps: List<Step>,
) : Guide.AlternateGuide {
    /**
     * Builds the list eagerly, calling buildGuide nine times, once per content page. A failure
     * there leaves no instance.
     */
    constructor(
        contentFormatter: GuideFactory,
    ) : this(steps = buildSteps(contentFormatter))


    /**
     * Constructor delegation can call companion functions but not instance ones, hence the
     * placement.
     */
    companion object {
        // Reads only its argument plus Animations and Icons values.
        private fun buildSteps(contentFormatter: GuideFactory): List<Step> {
            // EmptyStep sits at index 0 and index 10, so copy keys screen1 to screen9 map to
            // indices 1 to 9 of 11 entries. Screen 6 plays two animations, Part1 then Part2,
            // through MultipleLottieWithProgressContent, and lists the 28mm shield before the 21mm
            // one. Neither ShieldText sets tryKey or clickableText, so both take the defaults: the
            // screen6 try caption key and non-clickable text. Looping is off only on screens 8 and
            // 9.
            return listOf(
                Step.EmptyStep,
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen1.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen1
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen2.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen2
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen3.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen3
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen4.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen4
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen5.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen5
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen6.copy")
                    ),
                    visualContent = StepContent.MultipleLottieWithProgressContent(
                        animationIds = listOf(Animations.pumaSizingScreen6Part1, Animations.pumaSizingScreen6Part2)
                    ),
                    additionalContent = StepIllustration.ShieldTextIllustration(
                        listOf(
                            ShieldText(
                                shieldTextKey = "onboarding1.screen6.caption.28mm_shield",
                                iconId = Icons.shield28mmIcon
                            ),
                            ShieldText(
                                shieldTextKey = "onboarding1.screen6.caption.21mm_shield",
                                iconId = Icons.shield21mmIcon
                            )
                        )
                    )
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen7.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen7
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen8.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen8,
                        isAnimationLooped = false
                    ),
                ), Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding1.screen9.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaSizingScreen9,
                        isAnimationLooped = false
                    ),
                ),
                Step.EmptyStep,
            )
        }
    }
}
