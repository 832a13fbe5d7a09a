/*
 * Supplies discovered pumps as an RxJava Observable of DiscoveredPump values.
 */
package pump.connection

import io.reactivex.Observable

interface ConnectionSource {

    fun observeConnection(): Observable<DiscoveredPump>
}
