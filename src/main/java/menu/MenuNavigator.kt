/*
 * Contract for moving from an activity to the screen of a menu tab.
 */
package menu

import android.app.Activity
import app.menu.MenuTab

interface MenuNavigator {
    fun navigate(activity: Activity, menu: MenuTab)
}
