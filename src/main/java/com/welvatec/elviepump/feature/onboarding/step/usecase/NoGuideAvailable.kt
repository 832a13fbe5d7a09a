/*
 * Signals that there is no guide for a product type, and names that type in its message.
 */
package com.welvatec.elviepump.feature.onboarding.step.usecase

import com.welvatec.elviepump.data.domain.device.ProductType

class NoGuideAvailable(productType: ProductType) :
    UnsupportedOperationException("No Guide Available product type $productType.")
