/*
 * The three lifecycle phases a TimerViewState can hold.
 */
package app.timer.reducer

enum class TimerLifecycle {
    RUNNING,
    READY_TO_START,
    FINISHED,
}
