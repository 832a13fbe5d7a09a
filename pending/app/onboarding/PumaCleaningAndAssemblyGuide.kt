package app.onboarding

import app.sidemenu.AlertLayoutIds
import app.text2.GuideFactory
import resources.Animations
import app.resources.Icons

/**
 * Implements AlternateGuide rather than StepsGuide. Steps run in list order, so moving an entry
 * shifts all later indices.
 */
data class PumaCleaningAndAssemblyGuide(
    override val steps: List<Step>,
) : OnboardingGuide.AlternateGuide {
    /**
     * All ten copy keys go through buildGuide once, here at construction.
     */
    constructor(
        contentFormatter: GuideFactory,
    ) : this(steps = buildSteps(contentFormatter))

    companion object {
        // The list has 12 entries: Step.EmptyStep at both ends and screen1 to screen10 at indices
        // 1 to 10. Only screen1 sets progress to false.
        private fun buildSteps(contentFormatter: GuideFactory): List<Step> {
            // The screen2 illustration comes from AlertLayoutIds, while the screen3 and screen4
            // illustrations come from Icons. Screens 3 and 4 share pumaCleaningImage and differ
            // only in text and illustration. The screen3 icon is passed by position. Screen5 uses
            // InstructionsContent with three CleanInstruction entries in the order clean,
            // sterilize, dry. Each entry pairs a step key with its matching "_when" key.
            // sterilizeIcon appears here and again as the screen4 illustration.
            return listOf(
                Step.EmptyStep,
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen1.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaCleaningScreen1,
                        progress = false
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen2.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaCleaningScreen2
                    ),
                    stepIllustration = StepIllustration.StepIllustrationItem(
                        icon = AlertLayoutIds.pumaCleaningScreen2Icon
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen3.copy")
                    ),
                    stepContent = StepContent.ImageContent(id = Icons.pumaCleaningImage),
                    stepIllustration = StepIllustration.StepIllustrationItem(
                        Icons.pumaCleaningScreen3Icon
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen4.copy")
                    ),
                    stepContent = StepContent.ImageContent(id = Icons.pumaCleaningImage),
                    stepIllustration = StepIllustration.StepIllustrationItem(
                        Icons.sterilizeIcon
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen5.copy")
                    ),
                    stepContent = StepContent.InstructionsContent(
                        listOf(
                            CleanInstruction(
                                cleanStep = "onboarding2.screen5.copy_clean",
                                instruction = "onboarding2.screen5.copy_clean_when",
                                iconId = Icons.cleanIcon
                            ),
                            CleanInstruction(
                                cleanStep = "onboarding2.screen5.copy_sterilize",
                                instruction = "onboarding2.screen5.copy_sterilize_when",
                                iconId = Icons.sterilizeIcon
                            ),
                            CleanInstruction(
                                cleanStep = "onboarding2.screen5.copy_dry",
                                instruction = "onboarding2.screen5.copy_dry_when",
                                iconId = Icons.dryIcon
                            )
                        )
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen6.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaCleaningScreen6
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen7.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaCleaningScreen7
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen8.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaCleaningScreen8
                    ),
                ), Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen9.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaCleaningScreen9
                    ),
                ),
                Step.ContentStep(
                    modelItem = TextContent.Description(
                        text = contentFormatter.buildGuide("onboarding2.screen10.copy")
                    ),
                    stepContent = StepContent.LottieContent(
                        lottieId = Animations.pumaCleaningScreen10
                    ),
                ),
                Step.EmptyStep,
            )
        }
    }
}
