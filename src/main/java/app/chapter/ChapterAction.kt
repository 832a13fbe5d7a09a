/*
 * Sealed set of chapter-screen actions; only the drawer toggle carries an open flag, exposed
 * through Openable.
 */
package app.chapter

import app.menu.MenuTab
import menu.Openable

sealed interface ChapterAction {
    object Dismiss: ChapterAction
    object Retry: ChapterAction
    data class GoToMenu(val evviTor: MenuTab): ChapterAction
    object Back: ChapterAction
    data class ToggleDrawer(override val isOpen: Boolean): ChapterAction, Openable
}
