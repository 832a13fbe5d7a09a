/*
 * Maps app product types to Tordanix product types and turns a set of Tordanix types into
 * lowercase name strings.
 */
package app.pump.session

import com.welvatec.elviepump.data.domain.device.TordanixProductType
import com.welvatec.elviepump.data.domain.device.ProductType
import java.util.Locale

/**
 * Locale.ENGLISH keeps the lowercasing the same whatever the device locale.
 */
fun Set<TordanixProductType>.toLowerCaseNames(): Set<String> = map { it.name.lowercase(Locale.ENGLISH) }.toSet()

/**
 * Exhaustive when without else, so a new ProductType fails to compile until it is mapped.
 */
fun ProductType.toTordanixProductType(): TordanixProductType = when (this) {
    ProductType.PUMA -> TordanixProductType.PUMA
    ProductType.LIMA -> TordanixProductType.LIMA
    ProductType.LIMA_PLUS -> TordanixProductType.LIMA_PLUS
    // LISA and LEVO map to differently named Tordanix types.
    ProductType.LISA -> TordanixProductType.LIMA_SINGLE
    ProductType.LEVO -> TordanixProductType.LEVO_DOUBLE
}
