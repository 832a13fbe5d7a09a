/*
 * Six session states, with no data or behaviour of their own.
 */
package app.pump

enum class PumpSessionState {
    Idle,
    Confirmation,
    InProgress,
    Success,
    Fail,
    Unavailable;
}
