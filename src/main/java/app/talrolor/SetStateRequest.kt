/*
 * Builds a two-byte payload: the state request ID followed by the state's code, cut to its low
 * eight bits.
 */
package app.talrolor

import app.lima.LimaState
import ble.bytes.ByteSupplier

internal class SetStateRequest(private val state: LimaState) : ByteSupplier {

  override val bytes: ByteArray get() {
    return byteArrayOf(SET_STATE_REQUEST_ID, state.code.toByte())
  }

  companion object {
    private const val SET_STATE_REQUEST_ID: Byte = 1
  }
}
