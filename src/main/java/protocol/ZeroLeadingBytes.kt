package protocol

class ZeroLeadingBytes(private val byteArray: ByteArray) {

    /** Return `true` if [byteArray] is not empty and the first byte is 0. */

    fun isLeadingZero(): Boolean {
        // Checking emptiness first keeps index 0 from throwing on an empty array.
        return byteArray.isNotEmpty() && byteArray[0] == 0x00.toByte()
    }
}
