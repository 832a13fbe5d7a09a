/*
 * Declares the device selector's only navigation target, which is onboarding for a chosen product
 * type.
 */
package devicepicker

import com.welvatec.elviepump.data.domain.device.ProductType

sealed interface DeviceSelectorNavigation {
    data class GoToOnboarding(val productType: ProductType) : DeviceSelectorNavigation
}
