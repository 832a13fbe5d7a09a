package app.onboarding

import app.resources.Icons

/**
 * Screen 2 shows the default image. Screens 3 and 4 both show the alternate image, each through
 * its own ImageContent.
 */
class OnboardingStateSet : StepCustomization {
    override fun screen2Content(): StepContent = defaultState
    override fun screen3Content(): StepContent = secondState
    override fun screen4Content(): StepContent = thirdState

    private val defaultState =
        StepContent.ImageContent(Icons.defaultStateImage)
    private val secondState =
        StepContent.ImageContent(Icons.alternateStateImage)
    private val thirdState =
        StepContent.ImageContent(Icons.alternateStateImage)
}
