/*
 * Supplies a one-byte BLE payload that holds only the reset request ID, with no arguments.
 */
package app.talrolor

import ble.bytes.ByteSupplier

internal class ResetRequest : ByteSupplier {

  override val bytes: ByteArray get() {
    return byteArrayOf(RESET_REQUEST_ID)
  }

  companion object {
    private const val RESET_REQUEST_ID: Byte = 4
  }
}
