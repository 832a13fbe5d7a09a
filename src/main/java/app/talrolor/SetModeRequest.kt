/*
 * Builds a two-byte payload: the mode request ID followed by the mode's code, cut to its low eight
 * bits.
 */
package app.talrolor

import app.lima.LimaPumpMode
import ble.bytes.ByteSupplier

internal class SetModeRequest(private val mode: LimaPumpMode) : ByteSupplier {

  override val bytes: ByteArray get() {
    return byteArrayOf(SET_MODE_REQUEST_ID, mode.code.toByte())
  }

  companion object {
    private const val SET_MODE_REQUEST_ID: Byte = 3
  }
}
