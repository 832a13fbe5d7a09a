/*
 * Builds a block, page and segment tree from raw firmware bytes: 4096-byte blocks are cut into
 * 256-byte pages, and pages into 17-byte segments. Each page carries an MD5 of its own bytes from
 * one shared digest, and the block list is trimmed so it starts at startBlock.
 */
package app.firmware3

import java.security.MessageDigest

private val md5: MessageDigest = MessageDigest.getInstance("MD5")

private fun splitChunks(source: ByteArray, chunkSize: Int): List<List<Byte>> =
    source.toList().chunked(chunkSize)

private fun buildSegment(segmentIndex: Int, list: List<Byte>): Segment =
    Segment(
        index = segmentIndex,
        length = list.size,
        offset = segmentIndex * 17,
        data = list.toByteArray()
    )

/**
 * A full 256-byte page yields 16 segments, 15 of 17 bytes and a last one of 1 byte at offset 255.
 */
private fun buildSegments(segmentList: List<Byte>): List<Segment> =
    segmentList.chunked(17)
        .mapIndexed(::buildSegment)

/**
 * Page indices count across the whole image: page 3 of block 2 gets 3 + 2 * 16 = 35.
 */
private fun buildPage(blockIndex: Int, pageIndex: Int, pageList: List<Byte>): Page =
    Page(
        index = pageIndex + (blockIndex * 16),
        hash = md5.digest(pageList.toByteArray()),
        segments = buildSegments(pageList)
    )

private fun buildPages(blockIndex: Int, blockList: List<Byte>): List<Page> =
    blockList.chunked(256)
        .mapIndexed { i, list -> buildPage(blockIndex, i, list) }


/**
 * Block indices are set before trimming, so they stay absolute; a startBlock below 0 or above the
 * block count makes subList throw IndexOutOfBoundsException.
 */
fun parseFirmware(firmwareBytes: ByteArray, startBlock: Int): FirmwareSegments {
    return FirmwareSegments(
        splitChunks(firmwareBytes, 4096)
            .mapIndexed { i: Int, list: List<Byte> ->
                Block(
                    index = i,
                    pages = buildPages(i, list)
                )
            }
            .let { it.subList(startBlock, it.size) }
    )
}
