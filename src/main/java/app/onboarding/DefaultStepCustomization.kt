/*
 * Supplies fixed image content for the visuals of screens 2 to 4, where screens 3 and 4 share one
 * drawable.
 */
package app.onboarding

import app.resources.Icons

/**
 * LimaCleaningAndAssemblyGuide uses this as its default when no customization is passed.
 */
class DefaultStepCustomization : StepCustomization {
    override val screen2Content: StepContent = StepContent.ImageContent(Icons.cleaningScreen2Image)
    override val screen3Content: StepContent = StepContent.ImageContent(Icons.cleaningScreen3And4Image)
    override val screen4Content: StepContent = StepContent.ImageContent(Icons.cleaningScreen3And4Image)
}
