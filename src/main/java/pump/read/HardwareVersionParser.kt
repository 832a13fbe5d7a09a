/*
 * Wraps the bytes read from the hardware version characteristic in a HardwareVersionResponse;
 * HardwareVersionRead uses it as its map step.
 */
package pump.read

import responses.HardwareVersionResponse

internal object HardwareVersionParser : (ByteArray) -> HardwareVersionResponse {
    override fun invoke(payload: ByteArray): HardwareVersionResponse {
        return HardwareVersionResponse(payload)
    }
}
