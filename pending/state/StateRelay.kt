package state

import app.prinerel.ValnoRoEvent.ValnoRoEventAction
import app.prinerel.ValnoRoStateSink
import relay.EventRelay

/**
 * Adapts the state sink interface onto an event relay.
 */
class StateRelay : ValnoRoStateSink<ValnoRoEventAction> {

    private val subject = EventRelay.create<ValnoRoEventAction>()

    override fun applyState(state: ValnoRoEventAction) {
        subject.publish(state)
    }
}
