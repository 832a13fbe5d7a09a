/*
 * Opens the account activity the way the deep link does, confirms a logout through its Compose
 * dialog, and checks that the home activity starts and the tokens are gone. The link is resolved
 * through the package manager first, so the manifest's routing is part of what the test covers.
 */
package app.account

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.AccountScreens.app
import app.account.AccountScreens.launch
import app.account.AccountScreens.shown
import com.welvatec.elviepump.waitFor
import com.welvatec.elviepump.feature.account.activity.AccountActivity
import com.welvatec.elviepump.feature.account.ui.youraccount.YourAccountFragment
import com.welvatec.elviepump.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The account hub, opened by the side menu's link: a confirmed logout ends the session and goes home. */
@RunWith(AndroidJUnit4::class)
class YourAccountScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun confirmedLogoutClearsTheTokensAndGoesHome() {
        // Stores both tokens so that there is a session for the logout to end.
        app.appSettings.setAccessToken("access")
        app.appSettings.setRefreshToken("refresh")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("demolink://account"))
        // resolveActivity returns null when no activity handles the link, and the assertion then
        // fails with a NullPointerException.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(AccountActivity::class.java.name, target.name)
        // setClassName makes the intent explicit, so Robolectric builds exactly that activity with
        // the link's data.
        val activity = launch(link.setClassName(app, target.name))
        assertTrue(activity.shown() is YourAccountFragment)

        // Scrolls the logout item into view before clicking it.
        compose.onNodeWithTag("logout").performScrollTo().performClick()
        // the dialog's confirm button (its first)
        val confirm = hasClickAction() and hasAnyAncestor(isDialog())
        // Waits up to 10 seconds for a clickable node inside a dialog to appear.
        compose.waitUntil(10_000) { compose.onAllNodes(confirm).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(confirm).onFirst().performClick()

        // nextStartedActivity is null until an activity has been started, so waitFor polls until
        // the home intent arrives.
        val home = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
        assertFalse(app.appSettings.hasRefreshToken())
        // After logout the access token reads as an empty string.
        assertEquals("", app.appSettings.getAccessToken())
    }
}
