/*
 * Defines a closed set of side-menu actions: nine argument-free singletons plus SideMenuClicked,
 * which carries the chosen MenuTab; being sealed, a when over it can be exhaustive.
 */
package account.state

import app.menu.MenuTab

sealed interface SideMenuAction {
    object Home : SideMenuAction
    object Profile : SideMenuAction
    object Logout : SideMenuAction
    object Help : SideMenuAction
    object Settings : SideMenuAction
    object Support : SideMenuAction
    object Feedback : SideMenuAction
    object Rate : SideMenuAction
    object Close : SideMenuAction

    data class SideMenuClicked(val evviTor: MenuTab) : SideMenuAction
}
