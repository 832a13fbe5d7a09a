/*
 * Builds a three-byte payload: the request ID, then the stimulation intensity code, then the
 * expression intensity code. toByte keeps only the low eight bits of each code.
 */
package app.talrolor

import app.lima.LimaIntensity
import ble.bytes.ByteSupplier

internal class SetIntensityRequest(
  private val stimulationIntensity: LimaIntensity,
  private val expressionIntensity: LimaIntensity
) : ByteSupplier {

  override val bytes: ByteArray get() {
    return byteArrayOf(
      SET_INTENSITY_REQUEST_ID,
      stimulationIntensity.code.toByte(),
      expressionIntensity.code.toByte()
    )
  }

  companion object {
    private const val SET_INTENSITY_REQUEST_ID: Byte = 9
  }
}
