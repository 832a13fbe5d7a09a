package com.welvatec.elviepump.feature.deviceselector.state

import com.welvatec.elviepump.data.domain.device.ProductType

/**
 * What the pump picker shown after pairing asks its dialog to do: go on to the chosen product's
 * onboarding.
 */
sealed interface VellaTorDeviceSelectorEffect {
    data class GoToOnboarding(val productType: ProductType) : VellaTorDeviceSelectorEffect
}
