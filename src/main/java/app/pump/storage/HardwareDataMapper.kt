/*
 * Builds the domain hardware-data model from a stored entity, passing all four fields
 * positionally.
 */
package app.pump.storage

import domain.PumpSessionHardwareData

fun PumpSessionHardwareDataEntity.toModel(): PumpSessionHardwareData {
    return PumpSessionHardwareData(this.id, this.hardwareData, this.pumpSessionId, this.orderId)
}
