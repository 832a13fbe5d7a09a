/*
 * Actions for the state sink: Reset before a user switch, then Success or Failure.
 */
package app.prinerel

sealed class ValnoRoEvent {
    sealed class ValnoRoEventAction : ValnoRoEvent() {
        object Reset : ValnoRoEventAction()
        object Success : ValnoRoEventAction()
        object Failure : ValnoRoEventAction()
    }
}
