/*
 * Returns the removeBondCompletable of the bonded device whose MAC address matches, or a completed
 * Completable if none does.
 */
package app.bluetooth.util

import io.reactivex.Completable
import com.polidea.rxandroidble2.RxBleClient

fun RxBleClient.findBondedDevice(macAddress: String): Completable = bondedDevices
    .firstOrNull { it.macAddress == macAddress }
    ?.bluetoothDevice
    ?.removeBondCompletable()
    ?: Completable.complete()
