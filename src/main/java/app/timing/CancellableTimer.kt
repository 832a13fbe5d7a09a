/*
 * A timer contract whose schedule and cancel calls each return Single<Boolean>.
 */
package app.timing

import io.reactivex.Single

interface CancellableTimer {
    fun schedule(delayMillis: Long): Single<Boolean>
    fun cancel(): Single<Boolean>
}
