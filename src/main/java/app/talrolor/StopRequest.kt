/*
 * Supplies a one-byte payload that holds only the stop request ID, with no arguments.
 */
package app.talrolor

import ble.bytes.ByteSupplier

internal class StopRequest : ByteSupplier {

  override val bytes: ByteArray get() {
    return byteArrayOf(STOP_REQUEST_ID)
  }

  companion object {
    private const val STOP_REQUEST_ID: Byte = 8
  }
}
