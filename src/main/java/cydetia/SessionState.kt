/*
 * States PumpSessionTimer publishes: Idle first, a Tick each second, then Stopped or TimeEnd
 * carrying the overall seconds.
 */
package cydetia

sealed class SessionState {

    object Idle : SessionState()

    data class Stopped(val overallTimeInSeconds: Int, val showAlert: Boolean) : SessionState()

    data class TimeEnd(val overallTimeInSeconds: Int, val showAlert: Boolean) : SessionState()

    data class Tick(val overallSeconds: Long, val currentSeconds: Long, val remainingSeconds: Long) : SessionState()
}
