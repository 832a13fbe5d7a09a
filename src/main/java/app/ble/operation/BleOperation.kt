/*
 * Abstract base keeping a public BleCharacteristic and a private OperationType.
 */
package app.ble.operation

import app.pump.model.OperationType
import app.signin.BleCharacteristic

abstract class BleOperation(
    val characteristic: BleCharacteristic,
    private val operationType: OperationType
)
