/*
 * A step started on a BLE connection with optional data, reporting through a handler.
 */
package app.torrevan

import com.polidea.rxandroidble2.RxBleConnection

interface ConnectionStep<Properties> {
    fun start(rxBleConnection: RxBleConnection, data: Properties? = null)

    fun dispose()

    fun setResponseHandler(handler: (Any) -> Unit)
}
