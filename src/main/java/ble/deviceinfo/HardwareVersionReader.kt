/*
 * Reads the characteristic named by HardwareVersionCommand and wraps its raw bytes in a
 * HardwareVersionResponse.
 */
package ble.deviceinfo

import app.pump.deviceinfo.HardwareVersionCommand
import app.pump.model.DeviceInfoValue
import io.reactivex.Single
import responses.HardwareVersionResponse
import com.polidea.rxandroidble2.RxBleConnection

class HardwareVersionReader : BleValueReader {

    override fun read(rxBleConnection: RxBleConnection): Single<DeviceInfoValue> = HardwareVersionCommand
        .run {
            // Inside run, characteristic is looked up on HardwareVersionCommand first; the read
            // emits the characteristic's bytes once or fails.
            rxBleConnection.readCharacteristic(characteristic.uuid)
        }
        .map { HardwareVersionResponse(it) }
}
