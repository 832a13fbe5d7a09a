/*
 * Events for a back press, or for going to a MenuTab.
 */
package evvitor.state

import app.menu.MenuTab

sealed interface EvviTorEvent {

    object BackPressed : EvviTorEvent

    data class GoToMenu(val evviTor: MenuTab) : EvviTorEvent
}
