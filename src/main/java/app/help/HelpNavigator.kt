/*
 * Contract for opening help from a given activity; ActivityHelpNavigator implements it.
 */
package app.help

import android.app.Activity

interface HelpNavigator {

    fun open(activity: Activity)
}
