package pump.command2

import app.ble.operation.BleOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

/**
 * Creates a request for session data
 */
class SessionRequest(
    characteristic: BleCharacteristic = BleCharacteristic.NUMBER_OF_SESSIONS,
    operationType: OperationType = OperationType.NOTIFICATION_STARTING_WITH_READ
) : BleOperation(characteristic, operationType)
