/*
 * Global RxJava error handler: an undeliverable error caused by a BleException is only logged at
 * debug level, while every other error is rethrown and ends up uncaught.
 */
package com.welvatec.elviepump

import com.polidea.rxandroidble2.exceptions.BleException
import io.reactivex.exceptions.UndeliverableException
import timber.log.Timber

internal class RxErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        if (error is UndeliverableException && error.cause is BleException) {
            // log the failure as this is a BleException
            Timber.d("RxJavaPlugin error $error")
        } else {
            throw error
        }
    }
}
