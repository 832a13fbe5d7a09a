/*
 * Binds the FIRMWARE_VERSION characteristic to the READ operation type by default; callers may
 * pass other values instead.
 */
package app.ble.characteristics

import app.ble.operation.BleOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

class FirmwareVersionOperation(
    characteristic: BleCharacteristic = BleCharacteristic.FIRMWARE_VERSION,
    operationType: OperationType = OperationType.READ
) : BleOperation(characteristic, operationType)
