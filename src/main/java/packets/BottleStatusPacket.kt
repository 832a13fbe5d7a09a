/*
 * Parses a bottle status payload at fixed byte offsets, so it needs at least eleven bytes. A
 * shorter array throws during construction when it is sliced or indexed.
 */
package packets

import app.bluetooth.util.ValueCodec
import app.result.Payload
import com.welvatec.elviepump.libraries.bluetooth.core.models.BottleStatus

class BottleStatusPacket(data: ByteArray) : Payload(data) {
    val weight = ValueCodec.readValue(data.sliceArray(0..1), ValueCodec.IntFormat.FORMAT_UINT16)
    /**
     * Single bytes are read as signed Kotlin bytes, so raw values above 127 become negative.
     */
    val temperature = data[2].toInt()
    private val volume = ValueCodec.readValue(data.sliceArray(3..4), ValueCodec.IntFormat.FORMAT_UINT16)
    private val flowRate = data[5].toInt()
    val duration = ValueCodec.readValue(data.sliceArray(6..7), ValueCodec.IntFormat.FORMAT_UINT16)
    val status = BottleStatus.fromId(data[8].toInt())
    private val alarmCode = data[9].toInt()
    private val batteryLevel = data[10].toInt()
}
