/*
 * Lists the commands the onboarding screen can be told to carry out: navigation, retry, closing,
 * opening a web page or video, and drawer control.
 */
package app.onboarding2

import app.menu.MenuTab
import menu.Openable

sealed interface ScreenAction {
    object NavigateBack : ScreenAction
    object Retry : ScreenAction
    object Dismiss : ScreenAction
    data class GoToMenu(val evviTor: MenuTab) : ScreenAction
    object Close : ScreenAction
    data class OpenCustomerCareWebpage(val url: String) : ScreenAction
    data class OpenVideo(val titleRes: String, val urlRes: String) : ScreenAction
    object CloseDrawer : ScreenAction
    /**
     * This is the only action that is also an Openable, and it exposes isOpen to that interface.
     */
    data class ToggleDrawer(override val isOpen: Boolean) : ScreenAction, Openable
}
