/*
 * Implements HelpNavigator by passing the support URL and a fixed request code to openCustomTab.
 */
package app.help

import android.app.Activity
import app.schedulers.openCustomTab

class ActivityHelpNavigator(
    private val getHelpUrl: SupportUrlProvider, private val requestCode: Int
) : HelpNavigator {

    override fun open(activity: Activity) {
        // The URL is rebuilt on every open call.
        activity.openCustomTab(getHelpUrl(), requestCode)
    }
}
