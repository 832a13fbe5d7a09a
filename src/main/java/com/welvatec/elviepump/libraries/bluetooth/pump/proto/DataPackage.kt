/*
 * Holds one chunk of bytes with its pump index and start offset.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.proto

internal data class DataPackage(internal val pumpIndex: Int, internal val offset: Int, internal val byteArray: ByteArray) {
    /**
     * Equality and hashing use offset and array content only; pumpIndex is ignored, so equal bytes
     * at equal offsets match across pumps.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DataPackage

        if (offset != other.offset) return false
        if (!byteArray.contentEquals(other.byteArray)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = offset
        result = 31 * result + byteArray.contentHashCode()
        return result
    }
}
