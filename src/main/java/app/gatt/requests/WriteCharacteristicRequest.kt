/*
 * A write request that carries a byte payload as a BlePayloadOperation; the characteristic and
 * operation type default to CURRENT_TIME and WRITE, so callers usually pass only the payload.
 */
package app.gatt.requests

import app.ble.operation.BlePayloadOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

class WriteCharacteristicRequest(characteristic: BleCharacteristic = BleCharacteristic.CURRENT_TIME,
                                 operationType: OperationType = OperationType.WRITE,
                                 payload: ByteArray) : BlePayloadOperation(characteristic, operationType, payload)
