package app.onboarding

import resources.Icons

/**
 * Screens 3 and 4 share one image, and screen 2 has its own.
 */
class DefaultStepCustomization : StepCustomization {
    override val screen2Content: StepContent = StepContent.Image(Icons.cleaningScreen2Image)
    override val screen3Content: StepContent = StepContent.Image(Icons.cleaningScreen3And4Image)
    override val screen4Content: StepContent = StepContent.Image(Icons.cleaningScreen3And4Image)
}
