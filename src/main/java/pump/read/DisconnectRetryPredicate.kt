/*
 * Retry predicate that is true for any error except BleDisconnectedException, so a disconnect
 * fails at once.
 */
package pump.read

import com.polidea.rxandroidble2.exceptions.BleDisconnectedException

internal object DisconnectRetryPredicate : (Throwable) -> Boolean {
    override fun invoke(it: Throwable) = it !is BleDisconnectedException
}
