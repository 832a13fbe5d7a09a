/*
 * Opens the screen for a chosen menu tab, then closes the calling activity unless it is the base
 * activity of the app's first task, so that the root screen stays on the back stack.
 */
package menu

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import app.help.HelpNavigator
import routes.Routes
import app.menu.MenuTab

class DefaultMenuNavigator(private val helpNavigator: HelpNavigator) : MenuNavigator {

    /**
     * Base activity of the first of appTasks; null when that task info has
     * none.
     */
    private fun getRootComponent(context: Context): ComponentName? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val tasks = activityManager.appTasks
        // first() throws NoSuchElementException if the app has no tasks, which would make navigate
        // fail after the new screen was already started.
        return tasks.first().taskInfo.baseActivity
    }

    override fun navigate(activity: Activity, menu: MenuTab) {
        when (menu) {
            MenuTab.HOME -> activity.startActivity(Routes.home().createIntent())
            MenuTab.CONTROL -> activity.startActivity(Routes.control().createIntent())
            MenuTab.SESSIONS -> activity.startActivity(Routes.sessions().createIntent())
            MenuTab.INSIGHTS -> activity.startActivity(Routes.insights().createIntent())
            MenuTab.ACCOUNT -> activity.startActivity(Routes.account().createIntent())
            MenuTab.HELP -> helpNavigator.open(activity)
            // NONE falls back to the home screen, the same as HOME.
            MenuTab.NONE -> activity.startActivity(Routes.home().createIntent())
        }

        // Close this screen unless it is the root of the task.
        if (getRootComponent(activity) != activity.componentName) {
            activity.finish()
        }
    }
}
