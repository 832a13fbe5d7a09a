/*
 * A read request for a BLE characteristic, built as a BleOperation that defaults to the
 * CURRENT_TIME characteristic and the READ operation type.
 */
package app.gatt.requests

import app.ble.operation.BleOperation
import app.pump.model.OperationType
import app.signin.BleCharacteristic

class ReadCharacteristicRequest(characteristic: BleCharacteristic = BleCharacteristic.CURRENT_TIME,
                                operationType: OperationType = OperationType.READ) : BleOperation(characteristic, operationType)
