/*
 * Immutable state that each reducer step copies; defaults give zero minutes, no progress,
 * READY_TO_START and both buttons disabled.
 */
package app.timer.reducer

data class TimerViewState(val minutes: Int = 0,
                          val progress: Float = 0f,
                          val timerLifecycle: TimerLifecycle = TimerLifecycle.READY_TO_START,
                          val increaseButtonEnabled: Boolean = false,
                          val decreaseButtonEnabled: Boolean = false)
