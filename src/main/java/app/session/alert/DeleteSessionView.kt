/*
 * Lets the presenter read confirmed session ids and close the alert.
 */
package app.session.alert

import io.reactivex.Observable

interface DeleteSessionView {
    fun confirmations(): Observable<String>
    fun close()
}
