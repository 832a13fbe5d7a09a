/*
 * Wraps the bytes read from the firmware version characteristic in a FirmwareVersionResponse,
 * which LedRead's version check then uses.
 */
package pump.read

import responses.FirmwareVersionResponse

internal object LedStateParser : (ByteArray) -> FirmwareVersionResponse {
    override fun invoke(payload: ByteArray): FirmwareVersionResponse {
        return FirmwareVersionResponse(payload)
    }
}
