/*
 * Lists the closed set of control events; because the interface is sealed, a when over
 * ControlsEvent must cover each case declared here.
 */
package app.pump.controls

import app.menu.MenuTab
import menu.Openable

sealed interface ControlsEvent {
    /**
     * Also implements Openable, so isOpen overrides that interface's property.
     */
    data class ToggleDrawer(override val isOpen: Boolean) : ControlsEvent, Openable
    object DismissAlerts : ControlsEvent
    object FinishConfirmed : ControlsEvent
    object BackPressed : ControlsEvent
    object ChangeValnoRoConfirmed: ControlsEvent
    data class GoToSummary(val userSessionId: String) : ControlsEvent
    data class GoToMenu(val evviTor: MenuTab) : ControlsEvent
}
