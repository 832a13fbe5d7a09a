/*
 * Reads the characteristic named by FirmwareVersionCommand and wraps its raw bytes in a
 * FirmwareVersionResponse.
 */
package ble.deviceinfo

import app.pump.deviceinfo.FirmwareVersionCommand
import app.pump.model.DeviceInfoValue
import io.reactivex.Single
import responses.FirmwareVersionResponse
import com.polidea.rxandroidble2.RxBleConnection

class FirmwareVersionReader : BleValueReader {

    override fun read(rxBleConnection: RxBleConnection): Single<DeviceInfoValue> = FirmwareVersionCommand
        .run {
            // Inside run, characteristic is looked up on FirmwareVersionCommand first; the read
            // emits the characteristic's bytes once or fails.
            rxBleConnection.readCharacteristic(characteristic.uuid)
        }
        .map { FirmwareVersionResponse(it) }
}
