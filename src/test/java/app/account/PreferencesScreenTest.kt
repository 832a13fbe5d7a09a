package app.account

import account.personalization.PersonalizationViewModel
import android.content.Intent
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.account.AccountScreens.app
import app.account.AccountScreens.launch
import app.account.AccountScreens.screenModel
import app.account.AccountScreens.serverProfile
import app.account.AccountScreens.shown
import app.account.AccountScreens.signIn
import com.welvatec.elviepump.waitFor
import app.settings.state.PumpEvent
import com.welvatec.elviepump.feature.account.activity.AccountActivity
import com.welvatec.elviepump.feature.account.ui.personalizationsandpreferences.PersonalizationAndPreferencesFragment
import domain.VolumeUnit
import navigation.PumpPersonalizeNavigator.PersonalizeScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import standin.CloudBackend

/** Personalization and preferences, opened as ActivityNavigator.openPersonalizeAccount does: a new unit is stored and sent. */
@RunWith(AndroidJUnit4::class)
class PreferencesScreenTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own backend,
     * stopped in tearDown.
     */
    private val backend = CloudBackend.start(0)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aChosenUnitIsStoredOnThePhoneAndTheServer() {
        val graph = signIn(backend)
        val activity = launch(
            Intent(app, AccountActivity::class.java).putExtra("destination_key", PersonalizeScreen.PERSONALIZE)
        )
        val screen = waitFor { activity.shown() as? PersonalizationAndPreferencesFragment }

        // as the unit picker and the save button do
        screen.screenModel<PersonalizationViewModel>().processor.dispatch(
            PumpEvent.ChangeSelectedUnit(VolumeUnit.all().indexOf(VolumeUnit.OZ)), PumpEvent.Reset, PumpEvent.Retry
        )

        // Polls until the phone's stored unit equals OZ's value; the server read below relies on
        // the save having reached the backend by then.
        waitFor { app.appSettings.getVolumeUnit().takeIf { it == VolumeUnit.OZ.value } }
        // serverProfile copies the app's current tokens into the graph before reading, so the read
        // uses the session the app holds after saving.
        assertEquals("fl oz", serverProfile(graph).units)
    }
}
