package pump.read

import app.gatt.requests.ReadCharacteristicRequest
import app.timestamp.EpochTimestamp
import com.welvatec.elviepump.data.domain.model.MacAddress
import io.reactivex.Single
import pump.timesync.TimeSyncStep
import com.polidea.rxandroidble2.RxBleConnection

/**
 * Reads the device time characteristic and hands the parsed time to the device time setter
 * It will return a Single instance with the result of the device time setter
 */
internal class DeviceTimeRead(private val macAddress: MacAddress, private val pumaDeviceTimeSetter: TimeSyncStep) : ReadCommand {
    /**
     * Emits the result of the time sync step, not the raw device time; a sync error fails the
     * Single.
     */
    private fun readDeviceTime(connection: RxBleConnection): Single<EpochTimestamp> {
        return connection.readCharacteristic(ReadCharacteristicRequest().characteristic.uuid)
                .map(DeviceTimeParser)
                .flatMap { pumaDeviceTimeSetter.synchronize(connection, it, macAddress) }
    }

    /**
     * Unchecked cast: T must be EpochTimestamp.
     */
    override fun <T> read(connection: RxBleConnection): Single<T> {
        return readDeviceTime(connection) as Single<T>
    }

    /**
     * Throws at call time, so no success action can be attached.
     */
    override fun setAction(action: (Any) -> Unit): Unit =
            throw UnsupportedOperationException("Action after success on Time Read not supported!")
}
