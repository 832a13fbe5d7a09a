/*
 * Forwards each applied state to a PublishRelay, which delivers it only to current subscribers and
 * keeps none.
 */
package state

import app.prinerel.ValnoRoEvent.ValnoRoEventAction
import app.prinerel.ValnoRoStateSink
import com.jakewharton.rxrelay2.PublishRelay

class StateRelay : ValnoRoStateSink<ValnoRoEventAction> {

    private val subject = PublishRelay.create<ValnoRoEventAction>()

    override fun applyState(state: ValnoRoEventAction) {
        subject.accept(state)
    }
}
