/*
 * Builds one payload from a stream of prioritized responses.
 */
package app.pump.model

import com.welvatec.elviepump.libraries.bluetooth.core.errors.DeserializationException
import pump.response3.BlockStreamStartAckResponse
import pump.response3.BlockStreamStartResponse
import pump.response3.PrioritizedResponse

/**
 * The list must start with a `BlockStreamStartAckResponse` followed only by
 * `BlockStreamStartResponse` items, otherwise a `DeserializationException` is thrown; an empty
 * list fails at `blocks[0]` with an index exception.
 */
class PumpSessionBlock(private val blocks: List<PrioritizedResponse>) {
    val payload: ByteArray

    init {
        val startAck = blocks[0]
        var payloadBytes = byteArrayOf()
        if (startAck is BlockStreamStartAckResponse) {
            // The ack carries no data. For example, the ack plus blocks of 3 and 2 bytes gives a
            // 5-byte payload, and an ack alone gives an empty payload.
            val payloadBlocks = blocks.drop(1)
            payloadBlocks.forEach {
                if (it is BlockStreamStartResponse) {
                    payloadBytes = payloadBytes + it.blockData
                } else {
                    throw DeserializationException("PumpSessionBlock not first block should be BlockStreamStartResponse")
                }
            }
        } else {
            throw DeserializationException("PumpSessionBlock first block should be ack")
        }
        payload = payloadBytes
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PumpSessionBlock

        if (blocks != other.blocks) return false
        // The payload is an array, so it is compared by content; plain `!=` would compare
        // references.
        if (!payload.contentEquals(other.payload)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = blocks.hashCode()
        // Uses the content hash so that it agrees with the content-based `equals`.
        result = 31 * result + payload.contentHashCode()
        return result
    }
}
