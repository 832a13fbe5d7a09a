/*
 * Decodes a pump state characteristic payload of at least five bytes, reading one field per byte
 * in a fixed order. Bytes past index four are ignored.
 */
package bluetooth.response

import app.result.Payload
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.libraries.bluetooth.core.errors.WrongByteArraySizeException
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpMode
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import com.welvatec.elviepump.libraries.bluetooth.core.models.VacuumLevel

class PumpStateCharacteristicResponse(data: ByteArray) : Payload(data) {

    val pumpState: PumpState
    val vacuumLevel: VacuumLevel
    val pumpMode: PumpMode
    val sequence: Int
    val valnoRo: ValnoRo

    init {
        // Shorter arrays throw before any field is read, so every property is set once the
        // constructor returns.
        if (data.size < 5) {
            throw WrongByteArraySizeException("PumpStateCharacteristicResponse wrong byteArray size: ${data.size}")
        }

        pumpState = PumpState.fromId(data[0].toInt())
        vacuumLevel = VacuumLevel.fromId(data[1].toInt())
        pumpMode = PumpMode.fromId(data[2].toInt())
        // Kotlin bytes are signed, so a raw byte of 0xFF gives -1 and sequence ranges from -128 to
        // 127.
        sequence = data[3].toInt()
        valnoRo = ValnoRo.fromId(data[4].toInt())
    }

    companion object
}
