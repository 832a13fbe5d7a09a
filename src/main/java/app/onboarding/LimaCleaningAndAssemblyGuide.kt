/*
 * Builds the fixed sixteen-step cleaning and assembly guide: an empty step, fourteen content
 * steps, then another empty step. Each content step wraps text from contentFormatter.buildGuide in
 * TextContent.Description and pairs it with a visual. The visuals for screens 2 to 4 come from a
 * StepCustomization, so callers can swap those three without touching the rest, and those screens
 * also carry an illustration item. The other screens use fixed Lottie animations, except screen 5,
 * which shows an instruction list. Because steps.size is 16, getPenultimateIndex returns 14, the
 * last content step.
 */
package app.onboarding

import app.onboarding.StepIllustration.StepIllustrationItem
import app.sidemenu.AlertLayoutIds
import app.text2.GuideFactory
import resources.Animations
import app.resources.Icons

/**
 * The primary constructor keeps whatever step list it is given. Only the secondary constructor
 * builds the list with empty steps at both ends. As a data class, two guides are equal when their
 * step lists are equal. Guide.StepsGuide is sealed, so this class has to stay in the same module
 * and package as Guide.
 */
data class LimaCleaningAndAssemblyGuide(
    override val steps: List<Step>,
): Guide.StepsGuide {
    /**
     * buildGuide is called once for each content step, in list order, while the list is built, so
     * all fourteen texts are formatted at construction. Screen 5 does not pass its instruction
     * title and subtitle keys through buildGuide; they stay as raw key strings inside
     * CleanInstruction. The sanitize icon appears twice: as screen 4's illustration and in screen
     * 5's second instruction. With the default customization, screens 3 and 4 show the same image.
     * Screen 10b sits between 10 and 11, so after it the list index runs one ahead of the screen
     * number: screen 11 is at index 12 and screen 13 is at index 14.
     */
    constructor(
        contentFormatter: GuideFactory,
        stepCustomization: StepCustomization = DefaultStepCustomization(),
    ) : this(
        steps = listOf(
            // Remember! The first and last steps should always be an empty step
            Step.EmptyStep,

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen1.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen1,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen2.copy")),
                visualContent = stepCustomization.screen2Content,
                additionalContent = StepIllustrationItem(AlertLayoutIds.cleaningScreen2Illustration),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen3.copy")),
                visualContent = stepCustomization.screen3Content,
                additionalContent = StepIllustrationItem(Icons.cleaningScreen3Illustration),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen4.copy")),
                visualContent = stepCustomization.screen4Content,
                additionalContent = StepIllustrationItem(Icons.sanitizeIcon)
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen5.copy")),
                visualContent = StepContent.InstructionsContent(
                    list = listOf(
                        CleanInstruction(
                            iconId = Icons.cleanIcon,
                            titleKey = "Onboarding2_Lima.screen5.copy_clean",
                            subtitleKey = "Onboarding2_Lima.screen5.copy_clean_when",
                        ),
                        CleanInstruction(
                            iconId = Icons.sanitizeIcon,
                            titleKey = "Onboarding2_Lima.screen5.copy_sanitize",
                            subtitleKey = "Onboarding2_Lima.screen5.copy_sanitize_when",
                        )
                    )
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen6.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen6,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen7.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen7,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen8.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen8,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen9.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen9,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen10.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen10,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen10b.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen10b,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen11.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen11,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen12.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen12,
                ),
            ),

            Step.ContentStep(
                textContent = TextContent.Description(contentFormatter.buildGuide("Onboarding2_Lima.screen13.copy")),
                visualContent = StepContent.LottieContent(
                    animationId = Animations.cleaningScreen13,
                ),
            ),

            Step.EmptyStep,
        ),
    )
}
