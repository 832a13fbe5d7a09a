/*
 * Tracks the pump's connection state: assigning device re-derives Idle or Connected from it, then
 * reports that to the listener and to a BehaviorSubject that starts at Idle, so new subscribers
 * get the latest state at once.
 */
package app.injection2

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import pump.connection.PumpConnection

class PumpStateHolder(private val changeListener: (PumpState2) -> Unit) {

    private val stateSubject = BehaviorSubject.createDefault(PumpState2.Idle as PumpState2)

    var device: PumpConnection? = null
        set(value) {
            field = value
            publishState()
        }

    val state: PumpState2
        get() = stateSubject.value ?: PumpState2.Idle

    fun observeState(): Observable<PumpState2> = stateSubject

    private fun publishState() {
        val currentDevice = device
        val resolvedState =
            if (currentDevice == null) PumpState2.Idle
            else PumpState2.Connected(currentDevice.pumpInfo!!)

        // The listener receives each state before the subject's subscribers do.
        changeListener(resolvedState)
        stateSubject.onNext(resolvedState)
    }
}
