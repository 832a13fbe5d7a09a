/*
 * Manual-connect actions; only GotItClicked carries data, the ConnectionStep it concerns.
 */
package manualconnect

import vellator.ConnectionStep

internal sealed interface VellaTorAction {
    object Back : VellaTorAction

    object Confirm : VellaTorAction

    data class GotItClicked(val currentStep: ConnectionStep) : VellaTorAction
}
