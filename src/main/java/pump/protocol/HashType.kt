/*
 * Maps each hash type to its one-byte code; MD5, the only type, is 0x00.
 */
package pump.protocol

enum class HashType {
    MD5;

    fun toBytes(): ByteArray =
        when (this) {
            MD5 -> byteArrayOf(0x00)
        }
}
