/*
 * Contract for turning one open BLE connection into a stream of parsed device values.
 */
package app.injection2

import app.pump.model.DeviceInfoValue
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable

interface LimaProvider {
  fun responses(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue>
}
