/*
 * Turns a command Result into a brightness. A Success is decoded from its data by ValueCodec as
 * FORMAT_UINT32 with 2 as the last argument. A Failure rethrows its own error, and any other
 * Result throws LedException. These are thrown inside LedRead's map, so they reach its retry as
 * errors.
 */
package pump.read

import app.bluetooth.util.ValueCodec
import app.result.Failure
import app.result.Result
import app.result.Success
import com.welvatec.elviepump.libraries.bluetooth.pump.blecommunication.read.LedException

internal object LedBrightnessMapper : (Result) -> Int {
    override fun invoke(it: Result): Int =
            when (it) {
                is Success -> ValueCodec.readValue(it.data, ValueCodec.IntFormat.FORMAT_UINT32, 2)
                is Failure -> throw it.error
                else -> throw LedException()
            }
}
