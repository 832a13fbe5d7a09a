/*
 * Serializes a protobuf Config, parsed from JSON or given directly, and cuts the bytes into
 * DataPackage chunks of up to 15 bytes tagged with pump index and offset. Both constructors fix
 * the bytes at creation; packages() builds the chunk list on first call and caches it.
 */
package com.welvatec.elviepump.libraries.bluetooth.pump.proto

import com.welvatec.elviepump.libraries.bluetooth.pump.proto.ConfigProto.Config
import com.google.protobuf.util.JsonFormat

class ConfigPackager {
    private var builder = Config.newBuilder()
    private var data: ByteArray
    private var pumpIndex: Int
    private var packages = mutableListOf<DataPackage>()

    internal constructor(pumpIndex: Int, jsonData: String) {
        // Unknown JSON fields are skipped; malformed JSON makes merge throw
        // InvalidProtocolBufferException.
        JsonFormat.parser().ignoringUnknownFields().merge(jsonData, builder)
        data = builder.build().toByteArray()
        this.pumpIndex = pumpIndex
    }

    internal constructor(pumpIndex: Int, config: Config) {
        data = config.toByteArray()
        this.pumpIndex = pumpIndex
    }

    // Splits the serialized config into packages starting every 15 bytes.
    internal fun packages(): MutableList<DataPackage> {
        // Built once, then the same list is returned. For 31 bytes, last is 2: chunks 0..14,
        // 15..29, 30..30. Empty data gives last 0 and one empty chunk.
        if (packages.isEmpty()) {
            ((data.size - 1) / 15).let { last ->
                (0..last).forEach { index ->
                    packages.add(index.createPackageUpTo(data.lastIndex))
                }
            }
        }
        return packages
    }

    internal fun size(): Int = data.size

    private fun Int.createPackageUpTo(lastIndex: Int): DataPackage = if (isFullPackage(this)) createPackage(this, (this * 15) + 14) else createPackage(this, lastIndex)

    /**
     * True only if a full 15-byte chunk ends before the final byte.
     */
    private fun isFullPackage(index: Int): Boolean = ((index * 15) + 14) < data.lastIndex

    private fun createPackage(index: Int, end: Int): DataPackage {
        val offset = index * 15

        return DataPackage(pumpIndex, offset, data.sliceArray(offset..end))
    }

    companion object
}
