/*
 * Drives the account activity's pump personalization screens through their view models'
 * processors. It checks both what the screens show and what the simulated pump ends up holding. A
 * screen is reached either through the launch intent's destination extra or by navigating the nav
 * controller directly with a pumpInfo argument. openSettings connects a simulated PUMA first, so
 * the screen sees a live pump. Each step waits on processor state or on the shown fragment with
 * waitFor before dispatching the next event, because the state updates asynchronously.
 */
package app.account

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.account.AccountScreens.app
import app.account.AccountScreens.launch
import app.account.AccountScreens.navigate
import app.account.AccountScreens.screenModel
import app.account.AccountScreens.shown
import com.welvatec.elviepump.waitFor
import app.account.personalizepump.PersonalizeYourPumpViewModel
import app.personalize.PumpEvent
import app.personalize.state.IntensityConfiguration.PumaConfiguration
import app.personalize.state.IntensityType
import app.personalize.state.LightMode
import app.personalize.state.PersonaliseDialogType
import app.pump.personalize.PersonalizeEvent
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.feature.account.activity.AccountActivity
import com.welvatec.elviepump.feature.account.ui.dradavio.DradaVioFragment
import com.welvatec.elviepump.feature.account.ui.personalizationsandpreferences.PersonalizationAndPreferencesFragment
import com.welvatec.elviepump.feature.account.ui.personalizeyourpump.PersonalizeYourPumpFragment
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.PersonalizePumpFragment
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.PersonalizePumpViewModel
import com.welvatec.elviepump.feature.account.ui.pumppersonalize.lima.usecase.IntensityInitialValues
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import standin.SimulatedPumaPump
import com.welvatec.elviepump.connectedThrough
import navigation.PumpPersonalizeNavigator.PersonalizeScreen

/**
 * Your pumps, the "personalize your pump" row of personalization and preferences: a known pump is
 * listed (no pump connected) and picking it opens its personalize screen, whose info button opens a
 * connected pump's information; forgetting a connected PUMA there drops it from the saved pumps and disconnects it; its light mode and
 * intensities saved there are written to the pump.
 */
@RunWith(AndroidJUnit4::class)
class PersonalizePumpScreenTest {

    /**
     * An empty compose rule finds the tagged Compose nodes of whichever account activity the test
     * launched.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aKnownPumpIsListedAndOpensItsSettings() {
        // A LIMA that is stored as known but never connected.
        val pump = PumpInfo("AA:BB:CC:DD:EE:01", "Lima", SolvaVo.LIMA)
        app.appSettings.setKnownPumps(setOf(pump))
        // The destination extra opens personalization and preferences instead of the account hub.
        val activity = launch(Intent(app, AccountActivity::class.java).putExtra("destination_key", PersonalizeScreen.PERSONALIZE))
        waitFor { activity.shown() as? PersonalizationAndPreferencesFragment }
        compose.onNodeWithTag("personalize your pump").performClick()
        val model = waitFor { activity.shown() as? PersonalizeYourPumpFragment }.screenModel<PersonalizeYourPumpViewModel>()
        // Flattens the connected, disconnected and unable-to-connect groups of every section and
        // waits until exactly one pump is listed across all of them. singleOrNull yields null, so
        // waitFor keeps waiting, while the list is empty or holds more than one pump.
        val listed = waitFor {
            model.processor.state.value.sections.flatMap { it.connected + it.disconnected + it.unableToConnect }.singleOrNull()?.pumpInfo
        }
        assertEquals(pump.macAddress, listed.macAddress)

        // Dispatches the same event that picking the row sends.
        model.processor.dispatch(PumpEvent.MeltaVelClicked(listed))

        val settings = waitFor { activity.shown() as? PersonalizePumpFragment }
        // The personalize screen receives the listed PumpInfo as its pumpInfo argument.
        assertEquals(listed, settings.requireArguments().getParcelable<PumpInfo>("pumpInfo"))
    }

    /** Connects [pump] through the app's PumpManager and opens its personalize screen. */
    private fun openSettings(pump: SimulatedPumaPump): Pair<AccountActivity, PersonalizePumpViewModel> {
        // Connects before the activity opens, so the personalize screen finds the pump already
        // connected.
        pump.connectedThrough(SolvaVo.PUMA, pumpApi::registerDevice)
        val info = PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)
        app.appSettings.setKnownPumps(setOf(info))
        val activity = launch()
        // Skips the list and navigates straight to the personalize destination with the argument
        // the list would pass.
        activity.navigate(R.id.personalise_pump_fragment, bundleOf("pumpInfo" to info))
        val settings = waitFor { activity.shown() as? PersonalizePumpFragment }
        // ViewModelProvider(settings) returns the view model the fragment already holds under this
        // class, so the test dispatches to the screen's own processor.
        return activity to ViewModelProvider(settings)[PersonalizePumpViewModel::class.java]
    }

    /**
     * Read from the app component on each access.
     */
    private val pumpApi get() = (PumpApplication.applicationComponent as DaggerAppComponent).pumpApi

    @Test
    fun aConnectedPumasInfoButtonOpensItsInformation() {
        val pump = SimulatedPumaPump().also { TestPumpApplication.pumps += it }
        val (activity, model) = openSettings(pump)
        // Waits for a connected state whose pump configuration has been read, so the info button
        // acts on a connected pump.
        waitFor { model.processor.state.value.takeIf { it.disconnectedStatus == null && it.pumpConfiguration != null } }

        compose.onNodeWithTag("info button").performClick()

        val information = waitFor { activity.shown() as? DradaVioFragment }
        // The information screen receives the same PUMA's PumpInfo as its argument.
        assertEquals(PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA), information.requireArguments().getParcelable<PumpInfo>("pumpInfo"))
    }

    @Test
    fun forgettingAConnectedPumaDropsAndDisconnectsIt() {
        val pump = SimulatedPumaPump().also { TestPumpApplication.pumps += it }
        val (activity, model) = openSettings(pump)
        // The screen sees the pump connected (no disconnected warning).
        waitFor { model.processor.state.value.takeIf { it.pumpName == pump.name && it.disconnectedStatus == null } }

        // Forgetting first asks for confirmation; the pump stays connected until the FORGET_PUMP
        // dialog is confirmed.
        model.processor.dispatch(PersonalizeEvent.PumpForgotten)
        waitFor { model.processor.state.value.dialog?.takeIf { it == PersonaliseDialogType.FORGET_PUMP } }
        model.processor.dispatch(PersonalizeEvent.DialogConfirmed(PersonaliseDialogType.FORGET_PUMP))

        // The simulated device's own link state shows the disconnect.
        waitFor { pump.device.connectionState.takeIf { it == RxBleConnectionState.DISCONNECTED } }
        // The saved pumps are empty, and the pump API no longer resolves an index for the pump's
        // address.
        assertEquals(emptySet<PumpInfo>(), app.appSettings.getSavedPumps())
        assertNull(pumpApi.parseIndex(pump.macAddress))
        // The dialog's effect closes the settings.
        waitFor { activity.shown().takeIf { it !is PersonalizePumpFragment } }
    }

    @Test
    fun savedLightModeAndIntensityAreWrittenToThePuma() {
        // Firmware new enough for the app to read the play/pause light (LedRead).
        val pump = SimulatedPumaPump(firmwareVersion = "7.21.0").also { TestPumpApplication.pumps += it }
        // The returned activity is not needed here.
        val (_, model) = openSettings(pump)
        // The screen shows what the pump holds: both modes at vacuum level 0, the light on (full brightness).
        assertEquals(PumaConfiguration(IntensityInitialValues(0, 0), lightOn = true),
            waitFor { model.processor.state.value.pumpConfiguration })

        // Choosing the dimmed light turns lightOn off in the shown configuration.
        model.processor.dispatch(PersonalizeEvent.LightTypeSelected(LightMode.Dimmed))
        waitFor { (model.processor.state.value.pumpConfiguration as PumaConfiguration).takeIf { !it.lightOn } }
        // Stimulation level 1 of 1..7 is vacuum level -3.
        model.processor.dispatch(PersonalizeEvent.IntensitySelected(IntensityType.Stimulation, 1))
        // Waits until the screen marks the configuration as changed with stimulation level 1
        // before sending the close event.
        waitFor { model.processor.state.value.takeIf { it.configurationChanged && it.pumpConfiguration?.stimulationLevel == 1 } }
        // Closing the screen sends the changed settings to the pump; the success dialog below
        // shows the write has finished.
        model.processor.dispatch(PersonalizeEvent.ScreenClosed)

        waitFor { model.processor.state.value.dialog?.takeIf { it == PersonaliseDialogType.UPDATE_SETTINGS_SUCCESS } }
        // The first mode starts at vacuum -3, from stimulation level 1, and the second mode stays
        // at 0.
        assertEquals(listOf(-3, 0), pump.configuration.modeList.map { it.vacLevelStart })
        // The written configuration no longer counts as the default, and ledBrightness at index 15
        // reads 10 once the dimmed light is written.
        assertFalse(pump.configuration.isDefault)
        assertEquals(10, pump.ledBrightness[15])
    }
}
