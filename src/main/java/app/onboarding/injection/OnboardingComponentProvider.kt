/*
 * Hands out an OnboardingComponent without revealing how it is built.
 */
package app.onboarding.injection

interface OnboardingComponentProvider {

    fun provideComponent(): OnboardingComponent

}
