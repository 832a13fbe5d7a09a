/*
 * Screen inputs: a side menu click with a MenuTab, back, drawer opened, a String edit for one
 * AccountField2, save, and reset.
 */
package profile.settings

import app.menu.MenuTab
import app.personalize.state.AccountField2

sealed interface ScreenEvent {
    data class SideMenuClicked(val evviTor: MenuTab) : ScreenEvent
    object BackClicked : ScreenEvent
    object DrawerOpened : ScreenEvent
    data class InputChange(val fieldId: AccountField2, val value: String) : ScreenEvent
    object SaveClicked: ScreenEvent
    object ResetClicked: ScreenEvent
}
