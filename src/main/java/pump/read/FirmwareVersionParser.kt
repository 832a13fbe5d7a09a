/*
 * Wraps the bytes read from the firmware version characteristic in a FirmwareVersionResponse;
 * FirmwareVersionRead uses it as its map step.
 */
package pump.read

import responses.FirmwareVersionResponse

internal object FirmwareVersionParser : (ByteArray) -> FirmwareVersionResponse {
    override fun invoke(payload: ByteArray): FirmwareVersionResponse {
        return FirmwareVersionResponse(payload)
    }
}
