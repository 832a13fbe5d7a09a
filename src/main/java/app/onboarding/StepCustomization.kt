/*
 * Lets a guide take its screen 2 to 4 visuals from outside; because the interface is sealed,
 * implementations such as DefaultStepCustomization must live in this module and package.
 */
package app.onboarding

sealed interface StepCustomization {
    val screen2Content: StepContent
    val screen3Content: StepContent
    val screen4Content: StepContent
}
