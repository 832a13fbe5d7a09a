/*
 * Maps state to its success type's secondary action key; null hides that button.
 */
package vellator.ui

import onboarding.events.OnboardingState

internal object SecondaryActionKeyGetter : Function1<OnboardingState, String?> {
    override fun invoke(state: OnboardingState) = state.successType().secondaryActionLocalizationKey
}
