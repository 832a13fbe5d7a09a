/*
 * Wraps the bytes read from the pump state characteristic in a PumpStateCharacteristicResponse;
 * PumpStateRead uses it as its map step.
 */
package pump.read

import bluetooth.response.PumpStateCharacteristicResponse

internal object PumpStateParser : (ByteArray) -> PumpStateCharacteristicResponse {
    override fun invoke(it: ByteArray): PumpStateCharacteristicResponse {
        return PumpStateCharacteristicResponse(it)
    }
}
