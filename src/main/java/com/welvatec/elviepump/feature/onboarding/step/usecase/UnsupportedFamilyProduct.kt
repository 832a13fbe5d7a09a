/*
 * Rejects a product type outside the supported family, and names both the type and the family name
 * in the message.
 */
package com.welvatec.elviepump.feature.onboarding.step.usecase

import com.welvatec.elviepump.data.domain.device.ProductType

class UnsupportedFamilyProduct(productType: ProductType, familyName: String) :
    UnsupportedOperationException("Unsupported product type $productType. Only $familyName family products are supported.")
