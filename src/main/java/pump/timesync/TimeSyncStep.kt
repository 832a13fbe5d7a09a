package pump.timesync

import com.welvatec.elviepump.data.domain.model.MacAddress

import io.reactivex.Single

import app.timestamp.EpochTimestamp

import com.polidea.rxandroidble2.RxBleConnection

/**
 * Determines current state of the device time
 * and overrides it with current phone time if it's not synchronized with phone time.
 */
interface TimeSyncStep {
  /**
   * response is the time already read from the device; the result is the time the pump ends up
   * with.
   */
  fun synchronize(
    connection: RxBleConnection,
    response: EpochTimestamp,
    macAddress: MacAddress
  ): Single<EpochTimestamp>
}
