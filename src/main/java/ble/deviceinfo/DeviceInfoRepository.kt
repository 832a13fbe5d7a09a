/*
 * Gathers system ID, hardware version and firmware version over one BLE connection. It exposes
 * them as a single stream of device-info values.
 */
package ble.deviceinfo

import app.injection2.LimaProvider
import app.pump.model.DeviceInfoValue
import io.reactivex.Observable
import io.reactivex.Single
import com.polidea.rxandroidble2.RxBleConnection

class DeviceInfoRepository(
    private val systemIdRead: BleValueReader,
    private val hardwareVersionRead: BleValueReader,
    private val firmwareVersionRead: BleValueReader
) : LimaProvider {

    override fun responses(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue> {
        // Single.merge subscribes to all three reads and emits each value as its read succeeds, so
        // order follows completion, not argument order; the first error ends the stream.
        return Single.merge(
            systemIdRead.read(rxBleConnection),
            hardwareVersionRead.read(rxBleConnection),
            firmwareVersionRead.read(rxBleConnection)
        ).toObservable()
    }
}
