/*
 * Names the patch-write failure codes by their byte value.
 */
package firmware.patch

enum class PatchErrorCode(val code: Int) {
  BOOTLOADER_NOT_IN_PATCHING_STATE(0x00),
  PROVIDED_INDEX_OUT_OF_BOUNDS(0x01),
  UNEXPECTED_CHUNK_INDEX_RECEIVED(0x02),
  FAILED_TO_PROCESS_PATCH_DATA(0x03),       // Failed to process patch data
  ERROR_FINALISING(0x04);

  companion object {
    /**
     * first throws NoSuchElementException for an unlisted code.
     */
    fun fromCode(code: Int) = values().first { it.code == code }
  }
}
