/*
 * Function object that keeps only the Result from a request-and-result pair and drops the request.
 */
package app.pump.commands2

import app.result.Result
import device.PumpAddressedCommand

object SecondOfPairMapper : (Pair<PumpAddressedCommand, Result>) -> Result {
    override fun invoke(input: Pair<PumpAddressedCommand, Result>): Result {
        return input.second
    }
}
