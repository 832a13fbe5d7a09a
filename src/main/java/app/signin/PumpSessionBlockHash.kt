/*
 * Parses a session block of at least 17 bytes into a flag bit and a 16-byte hash, and compares
 * instances by their full raw bytes.
 */
package app.signin

import app.bluetooth.util.ValueCodec
import com.welvatec.elviepump.libraries.bluetooth.pump.utils.exceptions.IncorrectHashBlockSizeException

class PumpSessionBlockHash(private val data: ByteArray) {

    companion object PumpSessionBlockHashFactory

    val flag: Boolean
    val hash: ByteArray

    init {
        // Shorter input throws IncorrectHashBlockSizeException. Bytes past index 16 stay in data
        // and affect equality, but flag and hash ignore them.
        if (data.size < 17) {
            throw IncorrectHashBlockSizeException(data.size)
        }
        flag = ValueCodec.bitAt(data[0], 0) != 0
        hash = data.copyOfRange(1, 17)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PumpSessionBlockHash

        if (!data.contentEquals(other.data)) return false

        return true
    }

    override fun hashCode(): Int {
        return data.contentHashCode()
    }

    override fun toString(): String {
        return "PumpSessionBlockHash(data=${data.contentToString()})"
    }
}
