/*
 * Builds a two-byte payload: the vacuum level request ID followed by the level's intensity code,
 * cut to its low eight bits.
 */
package app.talrolor

import app.lima.LimaIntensity
import ble.bytes.ByteSupplier

internal class SetVacuumLevelRequest(private val vacuumLevel: LimaIntensity) : ByteSupplier {

  override val bytes: ByteArray get() {
    return byteArrayOf(SET_VACUUM_LEVEL_REQUEST_ID, vacuumLevel.code.toByte())
  }

  companion object {
    private const val SET_VACUUM_LEVEL_REQUEST_ID: Byte = 2
  }
}
