/*
 * Closed set of stateless timer intents; each case is a singleton object.
 */
package app.timer.reducer

sealed interface TimerIntent {
    object Start : TimerIntent
    object Stop : TimerIntent
    object Resume : TimerIntent
    object Pause : TimerIntent
    object Reset : TimerIntent
    object Finish : TimerIntent
}
