/*
 * Maps each selectable device to its ProductType, one to one, for every value except None.
 */
package app.device.select

import com.welvatec.elviepump.data.domain.device.ProductType

fun SelectableDevice.toProductType() = when (this) {
    SelectableDevice.Puma -> ProductType.PUMA
    SelectableDevice.Lima -> ProductType.LIMA
    SelectableDevice.LimaPlus -> ProductType.LIMA_PLUS
    SelectableDevice.Lisa -> ProductType.LISA
    SelectableDevice.Levo -> ProductType.LEVO
    // None has no product type, so callers must rule it out first or be ready for this exception.
    SelectableDevice.None -> throw UnsupportedOperationException("Unknown selected device $this")
}
