/*
 * Keeps only command/result pairs whose command is a SetBrightnessModeCommand, so firstOrError in
 * LedRead takes the brightness result.
 */
package pump.read

import app.device.command.SetBrightnessModeCommand
import app.result.Result
import device.PumpAddressedCommand

internal object LedEventFilter : (Pair<PumpAddressedCommand, Result>) -> Boolean {
    override fun invoke(k: Pair<PumpAddressedCommand, Result>) = k.first is SetBrightnessModeCommand
}
