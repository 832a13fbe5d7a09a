/*
 * Drives DefaultMenuNavigator from a plain Robolectric activity and inspects the intent it starts.
 * startedBy builds a fresh activity and installs a single app task whose base is either that
 * activity or a given component. It then navigates to a tab and returns the next started intent.
 * The tests check the view action, the target, and whether the activity was asked to finish. The
 * support URL comes from a config reader that answers only the support id and from a localization
 * manager that returns ids unchanged, in English.
 */
package menu

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.config.ConfigReader
import app.help.ActivityHelpNavigator
import app.help.SupportUrlProvider
import app.menu.MenuTab
import io.reactivex.Completable
import localization.Language
import localization.Localization
import localization.LocalizationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAppTask
import java.util.Locale

@RunWith(AndroidJUnit4::class)
class SideMenuNavigationTest {

    private val config = object : ConfigReader {
        // Only the support id has a value; every other string reads as empty.
        override fun getString(id: String) = if (id == "url.support") "https://support.example/help/" else ""
        override fun getStringList(id: String) = emptyList<String>()
        override fun getLong(id: String) = 0L
        override fun getDouble(id: String) = 0.0
        override fun getInt(id: String) = 0
    }

    private val localizationManager = object : LocalizationManager {
        override fun localization() = object : Localization {
            // Ids come back unchanged.
            override fun localize(id: String) = id
            override fun language() = Language.ENGLISH
        }

        override fun changeLanguage(localizationId: String) = Completable.complete()
    }

    private val navigator = DefaultMenuNavigator(
        ActivityHelpNavigator(SupportUrlProvider(localizationManager, config, Locale.UK), 0xF6F6F6)
    )

    /**
     * Each startedBy call reassigns this, so the assertions see the activity from the latest
     * navigation.
     */
    private lateinit var activity: Activity

    /** Navigates from a screen whose task has [taskRoot] at its base (this screen when null). */
    private fun startedBy(tab: MenuTab, taskRoot: ComponentName? = null): Intent {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val task = ShadowAppTask.newInstance()
        // The task's base activity decides whether the navigating screen is the task root. By
        // default it is the screen itself.
        shadowOf(task).setTaskInfo(ActivityManager.RecentTaskInfo().apply {
            baseActivity = taskRoot ?: activity.componentName
        })
        val activityManager = activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The shadowed activity manager reports this one task only.
        shadowOf(activityManager).setAppTasks(listOf(task))
        navigator.navigate(activity, tab)
        // Returns the oldest intent not yet read, or null if navigate started nothing.
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun eachMenuEntryOpensItsDeepLink() {
        // MenuTab.NONE opens the same link as HOME.
        mapOf(
            MenuTab.HOME to "demolink://home",
            MenuTab.CONTROL to "demolink://controls",
            MenuTab.SESSIONS to "demolink://sessions",
            MenuTab.INSIGHTS to "demolink://insights",
            MenuTab.ACCOUNT to "demolink://account",
            MenuTab.NONE to "demolink://home"
        ).forEach { (tab, link) ->
            val intent = startedBy(tab)
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(link, intent.dataString)
            // the task root stays open
            assertFalse(activity.isFinishing)
        }
    }

    @Test
    fun helpOpensTheSupportPageInTheUsersLocale() {
        // A root from another component places the navigating activity above the task root.
        val intent = startedBy(MenuTab.HELP, taskRoot = ComponentName("com.welvatec.elviepump", "Root"))
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The locale key is appended directly to the configured base URL.
        assertEquals("https://support.example/help/en_GB", intent.dataString)
        // a screen above the task root is closed
        assertTrue(activity.isFinishing)
    }
}
