/*
 * Pairs each flash-buffer result with its numeric code; UNKNOWN's -1 is a fallback.
 */
package pump.flash

enum class BufferResponseType(val code: Int) {
    SUCCESS(0),
    PAGE_OUT_OF_RANGE(1),
    CURRENT_BLOCK_NOT_SET(2),
    PAGE_NOT_IN_CURRENT_BLOCK(3),
    PAGE_NOT_ERASED(4),
    HASH_MISMATCH(5),
    UNKNOWN(-1)
}
