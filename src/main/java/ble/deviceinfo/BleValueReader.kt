/*
 * Reads one device-info value over an open BLE connection as a single-result Rx stream.
 */
package ble.deviceinfo

import app.pump.model.DeviceInfoValue
import io.reactivex.Single
import com.polidea.rxandroidble2.RxBleConnection

interface BleValueReader {

    fun read(rxBleConnection: RxBleConnection): Single<DeviceInfoValue>
}
