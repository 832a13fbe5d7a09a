/*
 * Starts the real home activity with a refresh token stored and makes it the base of the only app
 * task. It reaches the home view model through the home fragment's factory and then dispatches one
 * side-menu click per tab. The package manager resolves each started intent, so every check covers
 * both the link the screen sends and the manifest entry that handles it.
 */
package menu

import android.app.ActivityManager
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.home.HomeViewModel
import app.home2.Event
import app.menu.MenuTab
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.feature.account.activity.AccountActivity
import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import com.welvatec.elviepump.ui.history.SessionHistoryActivity
import com.welvatec.elviepump.ui.home.HomeActivity
import com.welvatec.elviepump.ui.home.HomeFragment
import com.welvatec.elviepump.ui.insights.InsightsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask

/**
 * The side menu on home, the task's root: each item starts its screen's demolink:// deep
 * link, which the manifest resolves to that screen.
 */
@RunWith(AndroidJUnit4::class)
class SideMenuScreenTest {

    @Test
    fun eachMenuItemOpensItsScreenThroughItsDeepLink() {
        val app = ApplicationProvider.getApplicationContext<PumpApplication>()
        app.appSettings.setRefreshToken("refresh")
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val task = ShadowAppTask.newInstance()
        // Home is the base activity, which is the task-root case that the class comment describes.
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply { baseActivity = home.componentName })
        shadowOf(app.getSystemService(ActivityManager::class.java)).setAppTasks(listOf(task))
        val fragment = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
        // Scoped to the fragment, the provider returns the fragment's existing view model, so the
        // events reach the screen on display.
        val screen = ViewModelProvider(fragment, fragment.viewModelFactory)[HomeViewModel::class.java].processor
        // Runs the work queued during setup before the first click.
        shadowOf(Looper.getMainLooper()).idle()

        val screens = mapOf(
            MenuTab.CONTROL to ControlsActivity::class.java, MenuTab.SESSIONS to SessionHistoryActivity::class.java,
            MenuTab.INSIGHTS to InsightsActivity::class.java, MenuTab.ACCOUNT to AccountActivity::class.java,
            MenuTab.HOME to HomeActivity::class.java
        )
        screens.forEach { (tab, activity) ->
            screen.dispatch(Event.SideMenuClicked(tab))
            // Runs the navigation posted by the event before the started intent is read.
            shadowOf(Looper.getMainLooper()).idle()
            // nextStartedActivity consumes the intent, so each loop reads only the one that its
            // own click started.
            val link = shadowOf(home).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, link.action)
            // The !! fails the test when no manifest entry resolves the link.
            assertEquals(activity.name, app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)
        }
    }
}
