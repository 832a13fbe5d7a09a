/*
 * Declares the two dialog outcomes, dismissed and cancelled, as a sealed hierarchy.
 */
package app.pump.personalize

sealed interface ScreenEvent {
  object DialogDismissed : ScreenEvent
  object DialogCancelled : ScreenEvent
}
