/*
 * Lists the five singleton events that an onboarding flow can raise.
 */
package onboarding.events

sealed interface OnboardingEvent {
    object Skip : OnboardingEvent
    object Next : OnboardingEvent
    object Back : OnboardingEvent
    object Finish : OnboardingEvent
    object Retry : OnboardingEvent
}
