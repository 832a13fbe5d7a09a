/*
 * Decodes one unsigned byte into a patch process state; input of any other length yields UNKNOWN.
 */
package pump.response2

import app.bluetooth.util.ValueCodec

/**
 * Available pump firmware patch process states.
 */
enum class PatchState(val code: Int) {
  FULL(0),
  PATCHING(1),
  UNKNOWN(2);

  companion object PatchStateLookup {
    /**
     * Throws NoSuchElementException when no state has the code, for example 3.
     */
    private fun findByCode(code: Int) = PatchState.values().first { it.code == code }
    fun fromBytes(bytes: ByteArray): PatchState {
      if (bytes.size != 1) return UNKNOWN
      return findByCode(ValueCodec.readValue(bytes, ValueCodec.IntFormat.FORMAT_UINT8))
    }
  }
}
