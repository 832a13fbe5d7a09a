/*
 * Usable wherever a (Result) -> CommandResponse function is expected, delegating to
 * toResponseState.
 */
package app.pump2

import app.commands.CommandResponse
import app.result.Result
import app.signin.toResponseState

object PumpModelMapper : (Result) -> CommandResponse {

  override fun invoke(result: Result): CommandResponse = result.toResponseState()
}
