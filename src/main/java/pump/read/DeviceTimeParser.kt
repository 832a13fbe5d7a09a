/*
 * Wraps raw characteristic bytes in an EpochTimestamp, for use as an Rx map step.
 */
package pump.read

import app.timestamp.EpochTimestamp

internal object DeviceTimeParser : (ByteArray) -> EpochTimestamp {
    override fun invoke(it: ByteArray): EpochTimestamp {
        return EpochTimestamp(it)
    }
}
