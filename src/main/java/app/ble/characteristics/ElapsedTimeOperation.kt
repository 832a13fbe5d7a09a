/*
 * Binds the ELAPSED_TIME characteristic to the NOTIFICATION_STARTING_WITH_READ operation type by
 * default; callers may override either value.
 */
package app.ble.characteristics

import app.ble.operation.BleOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

class ElapsedTimeOperation(
    characteristic: BleCharacteristic = BleCharacteristic.ELAPSED_TIME,
    operationType: OperationType = OperationType.NOTIFICATION_STARTING_WITH_READ
) : BleOperation(characteristic, operationType)
