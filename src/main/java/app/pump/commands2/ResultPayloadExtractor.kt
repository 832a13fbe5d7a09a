/*
 * Function that returns the result from a command and result pair, dropping the command.
 */
package app.pump.commands2

import device.PumpAddressedCommand
import app.result.Result

object ResultPayloadExtractor :
    Function1<Pair<PumpAddressedCommand, Result>, Result> {
    override fun invoke(p1: Pair<PumpAddressedCommand, Result>) =
        p1.second
}
