/*
 * Lists the three navigation moves an onboarding flow can request.
 */
package onboarding.events

sealed interface OnboardingNavigation {
    object Forward : OnboardingNavigation
    object Backward : OnboardingNavigation
    object Close : OnboardingNavigation
}
