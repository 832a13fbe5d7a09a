/*
 * Events that open onboarding for a given ProductType, or finish it.
 */
package deviceselector

import com.welvatec.elviepump.data.domain.device.ProductType

sealed interface OnboardingEvent {
    data class OpenOnboarding(val productType: ProductType) : OnboardingEvent
    data object FinishOnboarding : OnboardingEvent
}
