/*
 * Side-menu events: a dismissal, or a click carrying the chosen MenuTab.
 */
package evvitor.state

import app.menu.MenuTab

sealed interface SideMenuEvent {

    object SideMenuDismissed : SideMenuEvent

    data class SideMenuClicked(val evviTor: MenuTab) : SideMenuEvent

}
