/*
 * Contract for bootloader access on a connection: enable it, read responses through
 * latestResponse, then release it.
 */
package app.ble.command

import io.reactivex.Observable
import io.reactivex.Single
import com.polidea.rxandroidble2.RxBleConnection

interface CommandChannel {

    val latestResponse: Observable<ByteArray>

    fun enableBootloader(rxBleConnection: RxBleConnection): Single<Boolean>

    fun releaseBootloader(rxBleConnection: RxBleConnection): Single<Unit>
}
