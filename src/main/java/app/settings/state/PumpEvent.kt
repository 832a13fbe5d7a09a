/*
 * Sealed set of user actions on the preferences screen. The two Change events carry an Int, while
 * ShowSelector and SideMenuClicked carry the chosen selector or menu tab.
 */
package app.settings.state

import app.menu.MenuTab

/**
 * Events that represent user actions.
 */
sealed interface PumpEvent {

    object Cancel : PumpEvent

    object Save : PumpEvent

    data class ChangeSelectedLanguage(
        val newLanguage: Int
    ) : PumpEvent

    data class ChangeSelectedUnit(
        val newSelectedUnit: Int
    ) : PumpEvent

    object Reset : PumpEvent

    object Confirm : PumpEvent

    object Dismiss : PumpEvent

    object Refresh : PumpEvent

    data class ShowSelector(val selector: PreferencesSelector) : PumpEvent

    data class SideMenuClicked(val evviTor: MenuTab) : PumpEvent

    object Retry : PumpEvent
}
