/*
 * Builds the ordered page list for the Puma cleaning and assembly guide and exposes it through
 * Guide.AlternateGuide. The secondary constructor hands a GuideFactory to the private companion
 * builder, which resolves every page's copy key with buildGuide. Each page is paired with a
 * visual: a Lottie animation, a static image or an instruction list, sometimes with an extra
 * illustration icon. The list is built once at construction and stored unchanged.
 */
package app.onboarding

import app.sidemenu.AlertLayoutIds
import app.text2.GuideFactory
import resources.Animations
import app.resources.Icons

/**
 * The primary constructor takes any prebuilt list. Data-class equality compares only steps, so
 * whether two guides are equal depends on how Step implements equality.
 */
data class PumaCleaningAndAssemblyGuide(
    override val steps: List<Step>,
) : Guide.AlternateGuide {
    /**
     * Runs buildSteps before the instance exists, calling buildGuide ten times, once per content
     * page. A failure there propagates, and no guide is created.
     */
    constructor(
        contentFormatter: GuideFactory,
    ) : this(steps = buildSteps(contentFormatter))

    /**
     * Placed in the companion so the constructor delegation above is allowed to call it.
     */
    companion object {
        // Reads only its argument plus the Animations, Icons and AlertLayoutIds values, so each
        // call yields a fresh list.
        private fun buildSteps(contentFormatter: GuideFactory): List<Step> {
            // Index 0 and index 11 are EmptyStep padding, so copy key screenN sits at index N
            // across 12 entries. Screens 3 and 4 share pumaCleaningImage and differ only in text
            // and illustration icon, while screen 2 takes its icon from AlertLayoutIds instead of
            // Icons. Screen 5 shows three CleanInstruction rows (clean, sterilize and dry), whose
            // title and subtitle keys are stored raw rather than passed through buildGuide here;
            // sterilizeIcon appears both there and on screen 4. Screen 1 turns looping off, and
            // the other animated pages keep LottieContent defaults.
            return listOf(
                Step.EmptyStep,
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen1.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaCleaningScreen1,
                        isAnimationLooped = false
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen2.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaCleaningScreen2
                    ),
                    additionalContent = StepIllustration.StepIllustrationItem(
                        iconId = AlertLayoutIds.pumaCleaningScreen2Icon
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen3.copy")
                    ),
                    visualContent = StepContent.ImageContent(imageId = Icons.pumaCleaningImage),
                    additionalContent = StepIllustration.StepIllustrationItem(
                        Icons.pumaCleaningScreen3Icon
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen4.copy")
                    ),
                    visualContent = StepContent.ImageContent(imageId = Icons.pumaCleaningImage),
                    additionalContent = StepIllustration.StepIllustrationItem(
                        Icons.sterilizeIcon
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen5.copy")
                    ),
                    visualContent = StepContent.InstructionsContent(
                        listOf(
                            CleanInstruction(
                                titleKey = "onboarding2.screen5.copy_clean",
                                subtitleKey = "onboarding2.screen5.copy_clean_when",
                                iconId = Icons.cleanIcon
                            ),
                            CleanInstruction(
                                titleKey = "onboarding2.screen5.copy_sterilize",
                                subtitleKey = "onboarding2.screen5.copy_sterilize_when",
                                iconId = Icons.sterilizeIcon
                            ),
                            CleanInstruction(
                                titleKey = "onboarding2.screen5.copy_dry",
                                subtitleKey = "onboarding2.screen5.copy_dry_when",
                                iconId = Icons.dryIcon
                            )
                        )
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen6.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaCleaningScreen6
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen7.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaCleaningScreen7
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen8.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaCleaningScreen8
                    ),
                ), Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen9.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaCleaningScreen9
                    ),
                ),
                Step.ContentStep(
                    textContent = TextContent.Description(
                        content = contentFormatter.buildGuide("onboarding2.screen10.copy")
                    ),
                    visualContent = StepContent.LottieContent(
                        animationId = Animations.pumaCleaningScreen10
                    ),
                ),
                Step.EmptyStep,
            )
        }
    }
}
