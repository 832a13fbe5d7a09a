/*
 * Closed set of outputs toward the UI; ToggleDrawer also implements Openable, exposing isOpen
 * through that interface.
 */
package onboarding2

import app.menu.MenuTab
import menu.Openable

sealed interface UiEvent {
    object Dismiss : UiEvent
    data class GoToMenu(val evviTor: MenuTab) : UiEvent
    data class OpenShopWebPage(val url: String) : UiEvent
    object Confirm : UiEvent
    object Cancel : UiEvent
    data class ToggleDrawer(override val isOpen: Boolean) : UiEvent, Openable
}
