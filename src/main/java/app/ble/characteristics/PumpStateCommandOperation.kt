/*
 * Fixes the PUMP_STATE_COMMAND characteristic and NOTIFICATION type; unlike the other operations
 * here, its constructor takes no overrides.
 */
package app.ble.characteristics

import app.ble.operation.BleOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

class PumpStateCommandOperation : BleOperation(
    characteristic = BleCharacteristic.PUMP_STATE_COMMAND,
    operationType = OperationType.NOTIFICATION
)
