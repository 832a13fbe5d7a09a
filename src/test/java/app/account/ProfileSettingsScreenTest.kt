package app.account

import account.profile.UserProfileSettingsViewModel
import account.state.SideMenuAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.AccountScreens.app
import app.account.AccountScreens.launch
import app.account.AccountScreens.screenModel
import app.account.AccountScreens.serverProfile
import app.account.AccountScreens.shown
import app.account.AccountScreens.signIn
import com.welvatec.elviepump.waitFor
import app.account.screen.YourAccountViewModel
import app.personalize.state.AccountField2
import com.welvatec.elviepump.feature.account.ui.profile.UserProfileSettingsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import profile.settings.ScreenEvent
import standin.CloudBackend

/** Profile settings, opened from the hub's profile header: a new name reaches the backend and the phone. */
@RunWith(AndroidJUnit4::class)
class ProfileSettingsScreenTest {

    /**
     * One backend per test instance, stopped in tearDown.
     */
    private val backend = CloudBackend.start(0)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aNewNameIsSavedOnTheServerAndOnThePhone() {
        val graph = signIn(backend)
        val activity = launch()
        // The hub's processor is sent SideMenuAction.Rate; the next line waits for the profile
        // settings fragment that follows.
        activity.shown().screenModel<YourAccountViewModel>().processor.dispatch(SideMenuAction.Rate)
        val profile = waitFor { activity.shown() as? UserProfileSettingsFragment }

        // as the screen's name field and save button do
        profile.screenModel<UserProfileSettingsViewModel>().processor
            .dispatch(ScreenEvent.InputChange(AccountField2.NAME, "Ada L"), ScreenEvent.ResetClicked, ScreenEvent.DrawerOpened)

        waitFor { app.appSettings.getUserName().takeIf { it == "Ada L" } }
        // customer is asserted non-null, so a profile without a customer fails the test with a
        // NullPointerException.
        assertEquals("Ada L", serverProfile(graph).customer!!.name)
    }
}
