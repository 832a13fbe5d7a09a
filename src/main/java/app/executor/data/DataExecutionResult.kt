/*
 * Pairs the byte supplier of a sent request with the outcome it produced, as one execution result.
 */
package app.executor.data

import ble.bytes.ByteSupplier
import pump.dispatch.ExecutionResult
import pump.dispatch.Outcome

data class DataExecutionResult(val request: ByteSupplier, val result: Outcome) : ExecutionResult
