/*
 * Encodes an instant as a seven-byte payload: the request ID, then year, month, day, hour, minute
 * and second. All fields are read in UTC, so the local zone offset never affects the bytes.
 */
package app.talrolor

import ble.bytes.ByteSupplier
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

internal data class SetTimeRequest(private val timeToSet: Instant) : ByteSupplier {
  override val bytes: ByteArray get() {
    val timeInUTC = ZonedDateTime.ofInstant(timeToSet, UTC_ZONE)
    return byteArrayOf(
      SET_TIME_REQUEST_ID,
      (timeInUTC.year % 100).toByte(),
      timeInUTC.monthValue.toByte(),
      timeInUTC.dayOfMonth.toByte(),
      timeInUTC.hour.toByte(),
      timeInUTC.minute.toByte(),
      timeInUTC.second.toByte()
    )
  }

  /**
   * Rebuilds the payload on each call, because bytes is a computed getter.
   */
  override fun toString(): String =
    "SetTimeRequest(timeToSet=$timeToSet), payload: ${bytes.contentToString()}"

  companion object {
    private const val SET_TIME_REQUEST_ID: Byte = 5
    private val UTC_ZONE = ZoneOffset.UTC
  }
}
