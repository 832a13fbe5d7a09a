/*
 * Binds the BATTERY_LEVEL characteristic to the NOTIFICATION_STARTING_WITH_READ operation type by
 * default; callers may override either value.
 */
package app.ble.characteristics

import app.ble.operation.BleOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

class BatteryLevelOperation(
    characteristic: BleCharacteristic = BleCharacteristic.BATTERY_LEVEL,
    operationType: OperationType = OperationType.NOTIFICATION_STARTING_WITH_READ
) : BleOperation(characteristic, operationType)
