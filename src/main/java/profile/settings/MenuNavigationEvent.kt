/*
 * Either a move to the given MenuTab, or a back step.
 */
package profile.settings

import app.menu.MenuTab

sealed interface MenuNavigationEvent {

    data class GoToMenu(val evviTor: MenuTab) : MenuNavigationEvent

    object NavigateBack : MenuNavigationEvent

}
