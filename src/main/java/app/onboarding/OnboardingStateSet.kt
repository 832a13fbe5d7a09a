/*
 * Supplies fixed image content for screens 2 to 4 of a customizable step flow.
 */
package app.onboarding

import app.resources.Icons

class OnboardingStateSet : StepCustomization {
    /**
     * These are getters, not initializers, so the private vals below are read on access, after
     * construction has finished.
     */
    override val screen2Content: StepContent get() = defaultState
    override val screen3Content: StepContent get() = secondState
    override val screen4Content: StepContent get() = thirdState

    private val defaultState =
        StepContent.ImageContent(Icons.defaultStateImage)
    private val secondState =
        StepContent.ImageContent(Icons.alternateStateImage)
    private val thirdState =
        StepContent.ImageContent(Icons.alternateStateImage)
}
