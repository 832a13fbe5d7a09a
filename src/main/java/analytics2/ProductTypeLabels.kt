/*
 * Gives each product type a display label; the when has no else branch, so any new type must get a
 * label here.
 */
package analytics2

import com.welvatec.elviepump.data.domain.device.ProductType

fun ProductType.label(): String = when (this) {
    ProductType.PUMA -> "Puma"
    ProductType.LIMA -> "Lima"
    ProductType.LIMA_PLUS -> "Lima Plus"
    ProductType.LISA -> "Lisa"
    ProductType.LEVO -> "Levo"
}
