/*
 * Binds the BOTTLE_STATE characteristic to the NOTIFICATION operation type by default; callers may
 * pass other values instead.
 */
package app.ble.characteristics

import app.ble.operation.BleOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

class BottleStateOperation(
    characteristic: BleCharacteristic = BleCharacteristic.BOTTLE_STATE,
    operationType: OperationType = OperationType.NOTIFICATION
) : BleOperation(characteristic, operationType)
