/*
 * Tells whether a throwable is anything other than a BLE disconnect.
 */
package app.inject.settings

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

internal fun Throwable.isNotDisconnect(): Boolean {
    return this !is BleDisconnectedException
}
