/*
 * Starts the home activity under Robolectric for a user with a refresh token, then drives the home
 * view model's processor with events. After each dispatch the main looper is idled, so posted work
 * runs before the started activity or the shown fragments are checked.
 */
package ui.helpvideo

import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.guides.GetStartedVideoLink
import app.home.HomeViewModel
import app.home2.Event
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.ui.home.HomeActivity
import com.welvatec.elviepump.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Help from home: the help button opens the support page for the app's language, and a
 * video guide opens the help video dialog on the video's address.
 */
@RunWith(AndroidJUnit4::class)
class HelpScreenTest {

    @Test
    fun helpOpensTheSupportPageAndAVideoGuideItsVideo() {
        val app = ApplicationProvider.getApplicationContext<PumpApplication>()
        app.appSettings.setRefreshToken("refresh")
        // setup() runs the activity through create, start and resume, so the home fragment is in
        // the container.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragment = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
        // Uses the fragment's own factory so the test gets the view model instance the fragment
        // holds.
        val screen = ViewModelProvider(fragment, fragment.viewModelFactory)[HomeViewModel::class.java].processor
        shadowOf(Looper.getMainLooper()).idle()

        screen.dispatch(Event.ScreenStarted)
        shadowOf(Looper.getMainLooper()).idle()
        // The screen-start event is expected to launch a view intent on the English support page.
        val support = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, support.action)
        assertEquals("https://pumpcloud.example/support/en_US", support.dataString)

        screen.dispatch(Event.GuideClicked(GetStartedVideoLink))
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails unless exactly one help video dialog is showing.
        val video = home.supportFragmentManager.fragments.filterIsInstance<HelpVideoFragment>().single()
        val url = shadowOf(video.requireView().findViewById<WebView>(res.Id.webView)).lastLoadedUrl
        // The loaded URL only has to begin with the localized video address, so anything added
        // after it still passes.
        assertTrue(url, url.startsWith(app.localizationManager.localization().localize(GetStartedVideoLink.videoUrl)))
    }
}
