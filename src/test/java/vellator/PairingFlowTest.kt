package vellator

import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.device.select.SelectableDevice
import app.home.VellaTorLauncher
import app.pump.connection.BondStateReceiver
import app.sidemenu.Dimens
import app.sidemenu.ThemeColors
import app.vellator.viewmodel.VellaTorNewPumpViewModel
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.drawn
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.data.domain.device.ProductType
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.feature.onboarding.OnboardingActivity
import com.welvatec.elviepump.feature.vellator.activity.VellaTorActivity
import com.welvatec.elviepump.feature.vellator.newpump.VellaTorNewPumpFragment
import devicepicker.DeviceSelectorAction
import deviceselector2.VellaTorDeviceSelectorFragment
import deviceselector2.VellaTorDeviceSelectorViewModel
import manualconnect.VellaTorAction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.SimulatedLimaPump
import java.io.File
import com.welvatec.elviepump.waitFor
import com.welvatec.elviepump.waitUntil

/**
 * Pairing a new pump, as home's connect opens it for a signed-in user with no pump: the
 * new-pump page's two steps lead to the in-progress page, which asks the connection service to
 * scan; the service pairs the simulated LIMA pump that answers and the flow lands on the success
 * page with the pump stored (done there asks for the product, which is stored and opens its
 * onboarding, whose introduction lists the chapters), or on the failure page when no pump answers
 * within the scan time. The known-pumps search that the auto connection opens stays a single
 * page when the screen is recreated.
 */
@RunWith(AndroidJUnit4::class)
class PairingFlowTest {

    /** Drives the pages' compositions by its clock, held still: the in-progress page animates forever. */
    @get:Rule
    val compose = createEmptyComposeRule().apply { mainClock.autoAdvance = false }

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val preferences = (PumpApplication.applicationComponent as DaggerAppComponent).pumpPreferences
    private val cleanups = mutableListOf<() -> Unit>()

    @After
    fun tearDown() = cleanups.asReversed().forEach { it() }

    /** Home's connect opens the flow; the user reads both steps and the service starts scanning. */
    private fun startPairing(): NavHostFragment {
        app.appSettings.setRefreshToken("refresh")
        val home = Robolectric.buildActivity(Activity::class.java).setup().also { controller -> cleanups.add { controller.close() } }
        VellaTorLauncher.openNewEvlaLia(home.get())
        val flow = Robolectric.buildActivity(VellaTorActivity::class.java, shadowOf(home.get()).nextStartedActivity)
            .setup().also { controller -> cleanups.add { controller.close() } }
        shadowOf(Looper.getMainLooper()).idle()
        val host = flow.get().supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val newPump = host.childFragmentManager.primaryNavigationFragment as VellaTorNewPumpFragment
        val page = ViewModelProvider(newPump, newPump.viewModelFactory)[VellaTorNewPumpViewModel::class.java].processor
        repeat(2) {
            page.dispatch(VellaTorAction.GotItClicked(page.state.value.connectNewPumpModel))
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(R.id.vellaTorAddPumpFragment, host.navController.currentDestination!!.id)
        val request = generateSequence { shadowOf(app).nextStartedService }
            .last { it.component!!.className == ConnectionService::class.java.name }
        assertTrue(request.hasExtra("MANUAL_CONNECT"))
        Robolectric.buildService(ConnectionService::class.java, request).create().startCommand(0, 1)
            .also { service -> cleanups.add { service.destroy() } }
        return host
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aNewPumpIsPairedStoredAndShownAsConnected() {
        val pump = SimulatedLimaPump().also { TestPumpApplication.pumps += it }

        val host = startPairing()
        // The pump asks to pair once it is connected; the user accepts.
        waitUntil { shadowOf(app).registeredReceivers.any { it.broadcastReceiver is BondStateReceiver } }
        pump.acceptPairing(app)
        waitUntil { host.navController.currentDestination!!.id == R.id.vellaTorSuccessFragment }

        assertEquals(setOf(PumpInfo(MacAddress(pump.macAddress), pump.name, SolvaVo.LIMA)), preferences.getSavedPumps())

        // Done: the device selector asks which LIMA product it is; the pick opens that product's onboarding.
        compose.onNodeWithTag("primary action").performClick()
        val flow = host.requireActivity()
        waitUntil { flow.supportFragmentManager.findFragmentByTag("VellaTorDeviceSelectorFragment")?.isResumed == true }
        val selector = flow.supportFragmentManager.findFragmentByTag("VellaTorDeviceSelectorFragment") as VellaTorDeviceSelectorFragment
        val picker = ViewModelProvider(selector, selector.viewModelFactory)[VellaTorDeviceSelectorViewModel::class.java].processor
        picker.dispatch(DeviceSelectorAction.ContinueClicked(SelectableDevice.Lima))
        waitUntil { shadowOf(flow).peekNextStartedActivity() != null }
        val onboarding = shadowOf(flow).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
        assertEquals(ProductType.LIMA, onboarding.getSerializableExtra("type"))
        assertEquals(ProductType.LIMA, preferences.getProductType(preferences.getSavedPumps().single()))

        // Its introduction lists the chapters: a name beside its icon, on the icon's row, on one line.
        val guides = Robolectric.buildActivity(OnboardingActivity::class.java, onboarding).setup().also { controller -> cleanups.add { controller.close() } }
        val name = waitFor { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithTag("ChapterName").fetchSemanticsNodes().firstOrNull() }
        val shot = drawn(guides.get().window.decorView)
        File("target/introduction-screen.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val iconCentre = name.boundsInWindow.left - (Dimens.chapterStartPadding + Dimens.chapterGap / 2).value * app.resources.displayMetrics.density
        assertEquals(ThemeColors.amber.toArgb(), shot.getPixel(iconCentre.toInt(), name.boundsInWindow.center.y.toInt()))
        val text = mutableListOf<TextLayoutResult>().also { name.config[SemanticsActions.GetTextLayoutResult].action!!(it) }
        assertEquals(1, text.single().lineCount)
    }

    @Test
    fun noPumpAnsweringEndsOnTheFailurePage() {
        val host = startPairing()

        waitUntil(seconds = 15) { host.navController.currentDestination!!.id == R.id.vellaTorFailureFragment }
        assertEquals(emptySet<PumpInfo>(), preferences.getSavedPumps())
    }

    @Test
    fun theKnownPumpsSearchOpensOnceAlsoAfterTheScreenIsRecreated() {
        val home = Robolectric.buildActivity(Activity::class.java).setup().also { controller -> cleanups.add { controller.close() } }
        VellaTorLauncher.openAutoConnection(home.get())
        val flow = Robolectric.buildActivity(VellaTorActivity::class.java, shadowOf(home.get()).nextStartedActivity)
            .setup().also { controller -> cleanups.add { controller.close() } }
        shadowOf(Looper.getMainLooper()).idle()
        fun entries() = (flow.get().supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .navController.currentBackStack.value.map { it.destination.id }
        val before = entries()

        flow.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(before, entries())
    }
}
