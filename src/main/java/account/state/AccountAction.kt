/*
 * Defines a closed set of account actions: two carry a URL, GoToMenu carries a MenuTab, and four
 * are argument-free singletons.
 */
package account.state

import app.menu.MenuTab

sealed interface AccountAction {
    data class OpenPrivacy(val url: String) : AccountAction
    data class OpenTermsOfUse(val url: String) : AccountAction
    data class GoToMenu(val evviTor: MenuTab) : AccountAction
    object Retry : AccountAction
    object Back : AccountAction
    object Refresh : AccountAction
    object Dismiss : AccountAction
}
