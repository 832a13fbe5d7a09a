/*
 * Combines the responses of two LimaProvider sources for the same connection into one stream.
 * Observable.merge interleaves items as they arrive, and an error from either source ends the
 * merged stream.
 */
package app.injection2

import app.pump.model.DeviceInfoValue
import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable

class LimaResponseProvider(
  private val readLimaProvider: LimaProvider,
  private val notificationLimaProvider: LimaProvider
) {
  fun observeResponses(rxBleConnection: RxBleConnection): Observable<DeviceInfoValue> {
    return Observable.merge(
      readLimaProvider.responses(rxBleConnection),
      notificationLimaProvider.responses(rxBleConnection)
    )
  }
}
