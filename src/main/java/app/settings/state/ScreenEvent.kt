package app.settings.state

import app.menu.MenuTab
import menu.Openable

/**
 * One-time screen events, such as navigation requests.
 */
sealed interface ScreenEvent {

    object Back : ScreenEvent

    object Close : ScreenEvent

    data class GoToMenu(val evviTor: MenuTab) : ScreenEvent

    /**
     * Also implements Openable so code can read isOpen without knowing this event type.
     */
    data class ToggleDrawer(override val isOpen: Boolean) : ScreenEvent, Openable
}
