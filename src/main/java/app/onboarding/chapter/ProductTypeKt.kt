/*
 * Maps each product type to the localization key for its display name; the exhaustive `when`
 * forces a mapping for every new product type.
 */
package app.onboarding.chapter

import com.welvatec.elviepump.data.domain.device.ProductType

fun ProductType.productNameKey() = when (this) {
    ProductType.PUMA -> "generic.pump_device"
    ProductType.LIMA -> "generic.stride_device"
    ProductType.LIMA_PLUS -> "generic.stride_plus_device"
    ProductType.LISA -> "generic.stride_single_device"
    ProductType.LEVO -> "generic.stride_levo_device"
}
