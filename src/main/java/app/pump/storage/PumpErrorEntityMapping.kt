/*
 * Converts pump error records between the storage entity and domain PumpError by position, so both
 * constructors must keep the same parameter order.
 */
package app.pump.storage

import domain.PumpError

fun PumpErrorEntity.toPumpErrorModel() =
        PumpError(id, pumpID, hardwareVersion, firmwareVersion, appVersion, retrievedDateTime, pairedDeviceType, exception)

fun PumpError.toPumpErrorEntity() =
        PumpErrorEntity(id, pumpId, hardwareVersion, firmwareVersion, appVersion, retrievedDateTime, pairedDeviceType, exception)
