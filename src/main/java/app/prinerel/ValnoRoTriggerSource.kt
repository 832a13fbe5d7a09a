/*
 * Source of user triggers. Only the arrival of each emission matters, not its value.
 */
package app.prinerel

import io.reactivex.Observable

interface ValnoRoTriggerSource {
    fun observeTriggers(): Observable<Any>
}
