/*
 * One-off outcomes a VellaTor flow emits: navigation or dismissal.
 */
package vellator.state

sealed interface VellaTorEffect {
    object Navigated : VellaTorEffect
    object Dismissed : VellaTorEffect
}
