/*
 * Ties a sent command's bytes to the outcome parsed from its reply.
 */
package app.command

import ble.bytes.ByteSupplier
import pump.dispatch.ExecutionResult
import pump.dispatch.Outcome

data class CommandExecutionResult(val request: ByteSupplier, val response: Outcome) : ExecutionResult
