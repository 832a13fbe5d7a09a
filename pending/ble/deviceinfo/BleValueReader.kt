package ble.deviceinfo

import app.pump.model.DeviceInfoValue
import io.reactivex.Single
import rp.n0_2

/**
 * Reads one device-info value over an open connection as a single result.
 */
interface BleValueReader {

    fun read(rxBleConnection: n0_2): Single<DeviceInfoValue>
}
