/*
 * Closed set of stateless screen effects; each case is a singleton compared by identity.
 */
package app.timer.intent

sealed interface ScreenEffect {
    object Dismiss : ScreenEffect
    object Confirm : ScreenEffect
    object Cancel : ScreenEffect
}
