/*
 * Abstract BleOperation that adds a public payload byte array and forwards the characteristic and
 * operation type to its parent.
 */
package app.ble.operation

import app.pump.model.OperationType
import app.signin.BleCharacteristic

abstract class BlePayloadOperation(
    characteristic: BleCharacteristic,
    operationType: OperationType,
    val payload: ByteArray
) : BleOperation(characteristic, operationType)
