/*
 * Compares a pump time read earlier with the phone clock and rewrites the pump clock only when the
 * two have drifted apart. synchronize first stores a last-connection entry when isPumpYear1970
 * holds, then logs the sync state to analytics. On drift, the phone instant is written as a 32-bit
 * epoch value and the time characteristic is read back. If that value is still drifted, the Single
 * fails with IncorrectTimeException.
 */
package pump.timesync

import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.core.exception.IncorrectTimeException

import app.gatt.requests.ReadCharacteristicRequest
import app.gatt.requests.createUint32Write
import app.settings.PumpPreferences
import app.signin.logTimeSyncState
import app.timestamp.EpochTimestamp
import app.timestamp.toInstant

import analytics.tracking.AnalyticsTracker

import datetime.Clock
import datetime.TimeValidity

import io.reactivex.Single

import java.time.Instant

import com.polidea.rxandroidble2.RxBleConnection

class TimeSynchronizer(
  private val pumpPreferences: PumpPreferences,
  private val timeManager: Clock,
  private val timeShifterValidator: TimeValidity,
  private val analytics: AnalyticsTracker,
) : TimeSyncStep {

  /**
   * Reads time from device for the time sync processing.
   */
  private fun readDeviceTime(connection: RxBleConnection): Single<EpochTimestamp> =
    connection.readCharacteristic(ReadCharacteristicRequest().characteristic.uuid)
      .map { EpochTimestamp(it) }

  private fun saveTimeShiftEvent(deviceTime: Instant, trueTime: Instant, address: MacAddress) {
    // Saves the pump and phone epoch seconds under this address's value, but only when the pump
    // instant passes isPumpYear1970.
    if (timeShifterValidator.isPumpYear1970(deviceTime)) {
      pumpPreferences.setLastConnection(
        address.value,
        deviceTime.epochSecond,
        trueTime.epochSecond
      )
    }
  }

  /**
   * Writes the given time to the pump as epoch seconds.
   */
  private fun writeTime(connection: RxBleConnection, currentDateTime: Instant): Single<ByteArray> {
    // Epoch seconds are narrowed to Int for the 32-bit write request.
    val request = createUint32Write(
      currentDateTime.epochSecond.toInt()
    )
    return connection.writeCharacteristic(
      request.characteristic.uuid,
      request.payload
    )
  }

  /**
   * Writes the current phone time to the pump, reads the device time back and verifies it.
   */
  private fun writeTimeAndVerify(connection: RxBleConnection): Single<EpochTimestamp> {
    // The instant is taken once, before the write, so verification compares the read-back time
    // against the exact value that was written.
    val time = timeManager.nowInstant()
    return writeTime(connection, time)
      .flatMap { readDeviceTime(connection) }
      .map { verifyTime(epochTimestamp = it, instant = time) }
  }

  /**
   * Triggers [IncorrectTimeException] if new time was set with too big lag.
   */
  private fun verifyTime(epochTimestamp: EpochTimestamp, instant: Instant): EpochTimestamp {
    // Uses the same drift rule as synchronize, so a pump that still reports a drifted time fails
    // the chain here instead of being returned.
    if (timeShifterValidator.isClockDrifted(epochTimestamp.toInstant(), instant)) {
      throw IncorrectTimeException(
        epochTimestamp.toInstant().epochSecond,
        instant.epochSecond
      )
    }
    return epochTimestamp
  }

  override fun synchronize(
    connection: RxBleConnection,
    response: EpochTimestamp,
    macAddress: MacAddress
  ): Single<EpochTimestamp> {
    val pumpInstant = response.toInstant()
    val timeNow = timeManager.nowInstant()
    saveTimeShiftEvent(pumpInstant, timeNow, macAddress)
    analytics.logTimeSyncState(
      timeShifterValidator,
      pumpInstant,
      timeNow
    )
    // Without drift, the response that was already read is returned as is, with no write or read.
    return if (timeShifterValidator.isClockDrifted(pumpInstant, timeNow)) {
      writeTimeAndVerify(connection)
    } else {
      Single.just(response)
    }
  }
}
