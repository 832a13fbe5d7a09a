package pump.response2

import app.bluetooth.util.ValueCodec
import app.bluetooth.util.toHexString

/**
 * Data class for deserialized bytes from a patching state characteristic response.
 */
data class PatchStateResponse(
  val success: Boolean,
  val state: PatchState,
  val patchChunkIndex: Int?,
  val patchDataHash: String?
) {
  companion object PatchStateParser : ResponseParser<PatchStateResponse> {
    /**
     * Inclusive ranges: bytes 2..3 hold the chunk index and bytes 4..19 the 16-byte hash.
     */
    private val indexRange = IntRange(2, 3)
    private val hashRange = IntRange(4, 19)

    /**
     * Checks the current state of patching and returns the parsed response.
     */
    fun parse(data: ByteArray): PatchStateResponse {
      // A 20-byte reply carries status, state, index and hash; a 2-byte reply carries only status
      // and state.
      checkSizeAmong(data, intArrayOf(20, 2))
      val status = ValueCodec.readValue(byteArrayOf(data[0]), ValueCodec.IntFormat.FORMAT_UINT8)
      val success = status == 0
      // A non-zero status leaves state UNKNOWN and both index and hash null.
      var state = PatchState.UNKNOWN
      var chunkIndex: Int? = null
      var dataHash: String? = null

      if (status == 0) {
        state = PatchState.fromBytes(byteArrayOf(data[1]))
        if (state == PatchState.PATCHING) {
          // Index and hash are read only in PATCHING; a 2-byte PATCHING reply makes sliceArray
          // throw IndexOutOfBoundsException.
          chunkIndex = parseChunkIndex(data.sliceArray(indexRange))
          dataHash = parseDataHash(data.sliceArray(hashRange))
        }
      }
      return PatchStateResponse(success, state, chunkIndex, dataHash)
    }

    /**
     * Returns the patch chunk index read as an unsigned 16-bit value.
     */
    private fun parseChunkIndex(bytes: ByteArray): Int =
      ValueCodec.readValue(bytes, ValueCodec.IntFormat.FORMAT_UINT16)

    /**
     * Returns the hash of the patch data as a hex string.
     */
    private fun parseDataHash(bytes: ByteArray): String = bytes.toHexString()
  }
}
