/*
 * Sealed set of introduction actions: a dismissal reporting itself closed, opening a menu tab, and
 * closing.
 */
package introduction.state

import app.menu.MenuTab
import menu.Openable

sealed interface IntroductionAction {
    class Dismiss : IntroductionAction, Openable {
        override val isOpen: Boolean = false
    }
    data class GoToMenu(val evviTor: MenuTab) : IntroductionAction
    object Close: IntroductionAction
}
