package analytics.core

import analytics.Analytics
import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Tracks the screen of one activity: the name is reported when the activity becomes visible, and
 * again on each later return to visible. Nothing is reported once the analytics or the activity
 * are gone.
 */
class ActivityScreenTracker(
    private val analytics: WeakReference<Analytics>,
    private val activity: WeakReference<Activity>
) : ScreenTracker {

    private var screenName: String? = null
    private var visible = false

    override fun trackScreen(screenName: String) {
        this.screenName = screenName
        if (visible) report()
    }

    override fun setScreenVisible(visible: Boolean) {
        val becameVisible = visible && !this.visible
        this.visible = visible
        if (becameVisible) report()
    }

    private fun report() {
        val name = screenName ?: return
        val currentActivity = activity.get() ?: return
        analytics.get()?.trackScreen(name, currentActivity)
    }
}
