/*
 * Sealed event type with a single idle case, a stateless singleton.
 */
package app.timer.reducer

sealed interface TimerEvent {
    object Idle : TimerEvent
}
