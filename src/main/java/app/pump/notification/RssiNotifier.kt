/*
 * Turns periodic RSSI reads on one connection into an Observable<Int>, returned through the same
 * unchecked cast used by the other notification sources.
 */
package app.pump.notification

import com.polidea.rxandroidble2.RxBleConnection
import io.reactivex.Observable
import io.reactivex.SingleSource
import java.util.concurrent.TimeUnit

class RssiNotifier(private val connection: RxBleConnection) : NotificationSource {

    private val pollIntervalSeconds = 1L

    override fun <T> register(): Observable<T> {
        val pollRssi = pollRssi(connection)
        @Suppress("UNCHECKED_CAST")
        return pollRssi as Observable<T>
    }

    private fun pollRssi(connection: RxBleConnection): Observable<Int> {
        // interval waits one full period before its first tick, so the first RSSI value arrives
        // after about one second. flatMapSingle does not wait for one read to finish before
        // starting the next.
        return Observable.interval(
            pollIntervalSeconds,
            TimeUnit.SECONDS
        ).flatMapSingle(RssiReadFunction(connection))
    }

    private class RssiReadFunction(private val connection: RxBleConnection) : Function1<Long, SingleSource<out Int>> {
        override fun invoke(it: Long): SingleSource<out Int> {
            return connection.readRssi()
        }
    }
}
