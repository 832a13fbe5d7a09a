/*
 * Cuts firmware bytes into pieces of 4096, 256 and 17 bytes, hashes pages with MD5 through one
 * reused digest, and turns indices into page numbers and byte offsets. Each split goes through a
 * list, so the last piece holds any remainder and empty input gives an empty list.
 */
package app.firmware3

import java.security.MessageDigest

class FirmwareChunker() {

    private val firmwareChunkSize = 4096
    private val blockSize = 256
    private val segmentSize = 17
    private val blocksPerPage = firmwareChunkSize/blockSize
    private val md5Digest = MessageDigest.getInstance("MD5")

    private fun chunk(source: ByteArray, chunkSize: Int): List<ByteArray> {
        return source.toList().chunked(chunkSize) { it.toByteArray() }
    }

    fun hashPage(page: ByteArray): ByteArray {
        return md5Digest.digest(page)
    }

    fun splitFirmware(firmware: ByteArray): List<ByteArray> {
        return chunk(firmware, firmwareChunkSize)
    }

    fun splitBlock(block: ByteArray): List<ByteArray> {
        return chunk(block, blockSize)
    }

    fun splitPage(page: ByteArray): List<ByteArray> {
        return chunk(page, segmentSize)
    }

    /**
     * With 16 blocks per page, block 3 of page 2 gives 3 + 2 * 16 = 35.
     */
    fun toPageIndex(blockInPage: Int, page: Int): Int {
        return blockInPage + (page * blocksPerPage)
    }

    /**
     * Counts below 17 use the segment size as stride: index 2 with count 10 gives 34, while index
     * 2 with count 20 gives 40.
     */
    fun segmentOffset(index: Int, count: Int): Int {
        return when {
            count < segmentSize -> index * segmentSize
            else -> index * count
        }
    }
}
