package app.bluetooth.util

import io.reactivex.Completable
import rp.g0_2

/**
 * If no entry matches the address, completes without doing anything.
 */
fun g0_2.findBondedDevice(macAddress: String): Completable = c()
    .firstOrNull { it.d() == macAddress }
    ?.c()
    ?.removeBondCompletable()
    ?: Completable.complete()
