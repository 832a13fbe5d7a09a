/*
 * Maps onboarding state to its success type's icon resource id.
 */
package vellator.ui

import onboarding.events.OnboardingState

internal object IconGetter: Function1<OnboardingState, Int> {
    override fun invoke(state: OnboardingState) = state.successType().icon
}
