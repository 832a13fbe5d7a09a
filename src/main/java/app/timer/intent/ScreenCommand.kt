/*
 * Closed set of stateless screen commands, so when-expressions over it can be exhaustive.
 */
package app.timer.intent

sealed interface ScreenCommand {
    object Open : ScreenCommand
    object Close : ScreenCommand
    object Refresh : ScreenCommand
}
