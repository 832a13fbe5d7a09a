/*
 * Shared contract for turning a connection's notifications into an Observable of a type the caller
 * chooses.
 */
package app.pump.notification

import io.reactivex.Observable

interface NotificationSource {
    fun <T> register(): Observable<T>
}
