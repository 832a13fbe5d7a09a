/*
 * Reads the characteristic named by SystemIdCommand and wraps its raw bytes in a SystemIdResponse.
 */
package ble.deviceinfo

import app.pump.deviceinfo.SystemIdCommand
import app.pump.model.DeviceInfoValue
import io.reactivex.Single
import responses.SystemIdResponse
import com.polidea.rxandroidble2.RxBleConnection

class SystemIdReader : BleValueReader {

    override fun read(rxBleConnection: RxBleConnection): Single<DeviceInfoValue> = SystemIdCommand
        .run {
            // Inside run, characteristic is looked up on SystemIdCommand first; the read emits the
            // bytes once or fails.
            rxBleConnection.readCharacteristic(characteristic.uuid)
        }
        .map { SystemIdResponse(it) }
}
