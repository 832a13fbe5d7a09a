package com.welvatec.elviepump.feature.controls

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.descendants
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import alertdisplay.AlertPresenter
import app.DaggerAppComponent
import app.alert.ui.AlertTimerFragment
import firstsession2.AlertFirstSessionFragment
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.drawn
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpMode
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import com.welvatec.elviepump.notification.timer.TimerBroadcastReceiver
import com.welvatec.elviepump.ui.home.HomeActivity
import com.welvatec.elviepump.ui.summary.SummaryActivity
import com.welvatec.elviepump.util.PumpLifecycleObserverImpl
import com.welvatec.elviepump.valnoro.ValnoRoService
import domain.Alert
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import pump.command.PumpCommandHandler
import routes.Routes
import standin.SimulatedLimaPump
import standin.SimulatedPumaPump
import java.time.LocalDateTime
import kotlin.concurrent.thread
import com.welvatec.elviepump.waitFor
import com.welvatec.elviepump.connectedThrough

/**
 * The live controls as the side menu opens them, with a PUMA connected (play/pause starts and pauses it, plus and mode change its level and mode, the side sheet asks for a side switch), finishing a PUMA's
 * and a LIMA's session into its summary (the LIMA keeps pumping, its shown elapsed time runs and its mode switches both ways; the first PUMA session's saved summary goes home, which shows the first-session alert), the session timer they open with its alarm receiver and its stop, and the timer's in-app alert.
 */
@RunWith(AndroidJUnit4::class)
class ControlsScreenTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    private fun launch(intent: Intent): ControlsActivity =
        Robolectric.buildActivity(ControlsActivity::class.java, intent).setup().get().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Confirms the open bottom sheet (finish, change side): its confirm button is the last but one
     * clickable node, before its cancel button (the texts are not localized here).
     */
    private fun confirmSheet() = compose.onAllNodes(hasClickAction()).run { get(fetchSemanticsNodes().size - 2) }.performClick()

    /** Finish, confirmed in its sheet: the controls open the session's summary, which returns home. */
    private fun finishIntoSummary(controls: ControlsActivity): Intent {
        compose.onNodeWithTag("Finish button").performClick()
        idle()
        confirmSheet()
        val summary = waitFor { shadowOf(controls).nextStartedActivity }
        assertEquals(SummaryActivity::class.java.name, summary.component!!.className)
        assertTrue(summary.getBooleanExtra("EXTRA_RETURN_HOME", false))
        return summary
    }

    /** The elapsed time the controls show (the text with tabular digits). */
    private fun shownTime(controls: ControlsActivity) = (controls.window.decorView as ViewGroup).descendants
        .filterIsInstance<TextView>().single { it.fontFeatureSettings == "tnum" }.text.toString()

    /** The colour the play/pause button shows above its word. */
    private fun playPauseColour(controls: ControlsActivity): Int {
        val shot = drawn(controls.window.decorView)
        val button = compose.onNodeWithTag("Play/Pause button").fetchSemanticsNode().boundsInWindow
        return shot.getPixel(button.center.x.toInt(), (button.top + button.height / 5).toInt())
    }

    private fun destination(activity: ControlsActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .navController.currentDestination!!.id

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSideMenuOpensTheControlsThatStartChangeAndPauseThePump() {
        val pumpApi = (PumpApplication.applicationComponent as DaggerAppComponent).pumpApi
        val pump = SimulatedPumaPump().also { TestPumpApplication.pumps += it }.connectedThrough(SolvaVo.PUMA, pumpApi::registerDevice)
        val intent = Routes.control().createIntent()
        assertEquals(ControlsActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)

        val controls = launch(intent)

        assertEquals(R.id.controlsScreen, destination(controls))
        val play = playPauseColour(controls)
        compose.onNodeWithTag("Play/Pause button").performClick()
        // The app learns the new state from the pump's notification before the next press.
        waitFor { pumpApi.observeSettings(0).blockingFirst().takeIf { it.pumpState == DomainPumpState.PUMPING_STATE } }
        assertEquals(SimulatedPumaPump.PUMPING, pump.state)
        // Pause shows apart from play.
        waitFor { compose.waitForIdle(); playPauseColour(controls).takeIf { it != play } }
        compose.onNodeWithTag("Plus button").performClick()
        waitFor { pump.vacuumLevel.takeIf { it != 0 } }
        compose.onNodeWithTag("Mode button").performClick()
        waitFor { pump.mode.takeIf { it == 1 } }
        // Change side: its sheet's confirm asks the breast-side service to switch.
        compose.onNodeWithTag("LR button").performClick()
        confirmSheet()
        waitFor {
            generateSequence { shadowOf(app).nextStartedService }
                .firstOrNull { it.component!!.className == ValnoRoService::class.java.name && it.hasExtra("PUMP_SWITCH_BREAST_SIDE") }
        }
        compose.onNodeWithTag("Play/Pause button").performClick()
        waitFor { pump.state.takeIf { it == SimulatedPumaPump.PAUSED } }
    }

    @Test
    fun aStartedTimerSchedulesTheAlarmWhoseReceiverPostsTheReminder() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val screen = Robolectric.buildActivity(
            ControlsActivity::class.java,
            Intent(app, ControlsActivity::class.java).putExtra("destination_key", PumpCommandHandler.TimerCommand.TIMER)
        ).setup()
        idle()
        assertEquals(R.id.timerScreen, destination(screen.get()))

        compose.onNodeWithTag("Start").performClick()

        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        val alarm = waitFor { alarms.nextScheduledAlarm }
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(TimerBroadcastReceiver::class.java.name, fired.component!!.className)
        // The app goes to the background (the process lifecycle's stop; Robolectric's process
        // lifecycle is shared by every test's activities), then the alarm fires.
        (PumpApplication.applicationComponent.permissionsComponent as PumpLifecycleObserverImpl).onEnterBackground()
        TimerBroadcastReceiver().onReceive(app, fired)
        assertNotNull(shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1000))
    }

    @Test
    fun aStoppedTimerCancelsItsAlarm() {
        Robolectric.buildActivity(
            ControlsActivity::class.java,
            Intent(app, ControlsActivity::class.java).putExtra("destination_key", PumpCommandHandler.TimerCommand.TIMER)
        ).setup()
        idle()
        compose.onNodeWithTag("Start").performClick()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        waitFor { alarms.peekNextScheduledAlarm() }

        compose.onNodeWithTag("Stop").performClick()

        waitFor { alarms.scheduledAlarms.takeIf { it.isEmpty() } }
    }

    @Test
    fun theTimerAlertsAddMoreTimeReopensTheTimer() {
        val controls = launch(Intent(app, ControlsActivity::class.java))

        AlertPresenter().show(Alert.TimerAlertState("TIMER", 5), controls)
        idle()
        val alert = controls.supportFragmentManager.fragments.filterIsInstance<AlertTimerFragment>().single()
        alert.requireView().findViewById<View>(R.id.firstButton).performClick()

        val opened = shadowOf(controls).nextStartedActivity
        assertEquals(ControlsActivity::class.java.name, opened.component!!.className)
        assertEquals(PumpCommandHandler.TimerCommand.TIMER, opened.getSerializableExtra("destination_key"))
    }

    @Test
    fun finishingTheFirstPumaSessionStoresItAndItsSavedSummaryRaisesTheFirstSessionAlert() {
        val component = PumpApplication.applicationComponent as DaggerAppComponent
        // The user's row, which home makes before the controls open.
        thread { component.sessionsRepository.getUnsyncedSessionCount() }.join()
        val pump = SimulatedPumaPump().also { TestPumpApplication.pumps += it }.connectedThrough(SolvaVo.PUMA, component.pumpApi::registerDevice)
        val controls = launch(Routes.control().createIntent())
        compose.onNodeWithTag("Play/Pause button").performClick()
        waitFor { component.pumpApi.observeSettings(0).blockingFirst().takeIf { it.pumpState == DomainPumpState.PUMPING_STATE } }
        pump.tick(600)
        val summary = finishIntoSummary(controls)
        // The pump's session is stored as the user's session with the pump's own row under it.
        val stored = component.database.openHelper.readableDatabase
            .query("SELECT userSessions.id, pumpSessions.runtime FROM userSessions JOIN pumpSessions ON userSessionId = userSessions.id").use {
                assertTrue(it.moveToFirst())
                it.getString(0) to it.getInt(1)
            }
        assertEquals(summary.getStringExtra("user_session_id") to 600, stored)

        // The first PUMA session's summary, saved, goes home, which shows the first-session alert.
        val home = Robolectric.buildActivity(SummaryActivity::class.java, summary).setup().use { screen ->
            // Save is tapped once the summary shows the session (its start time), as a user sees it.
            waitFor { screen.get().findViewById<TextView>(res.Id.firstText).text.takeIf { it.isNotEmpty() } }
            screen.get().findViewById<View>(res.Id.navigationButton).performClick()
            waitFor { shadowOf(screen.get()).nextStartedActivity }
        }
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        Robolectric.buildActivity(HomeActivity::class.java, home).setup().use { screen ->
            val alert = waitFor { screen.get().supportFragmentManager.fragments.filterIsInstance<AlertFirstSessionFragment>().singleOrNull() }
            // The title stands above the video, the message below it.
            val texts = com.welvatec.elviepump.databinding.AlertFirstSessionBinding.bind(alert.requireView())
            assertEquals("Your first session", texts.headerText.text.toString())
        }
    }

    @Test
    fun finishingTheSessionOpensItsSummary() {
        val component = PumpApplication.applicationComponent as DaggerAppComponent
        // The user's row, which home makes before the controls open.
        thread { component.sessionsRepository.getUnsyncedSessionCount() }.join()
        val pump = SimulatedLimaPump().also { TestPumpApplication.pumps += it }
        pump.sessions += SimulatedLimaPump.StoredSession(LocalDateTime.of(2026, 12, 15, 8, 0), 600, 900)
        pump.connectedThrough(SolvaVo.LIMA, component.limaManager::connect)
        val controls = launch(Routes.control().createIntent())
        compose.onNodeWithTag("Play/Pause button").performClick()
        // It keeps pumping past the state request (8) the app sends as it looks at the pump again.
        val played = waitFor { pump.written.indexOfFirst { it.contentEquals(byteArrayOf(1, 1)) }.takeIf { it >= 0 } }
        waitFor { pump.written.drop(played).firstOrNull { it.contentEquals(byteArrayOf(8)) } }
        idle()
        assertEquals(1, pump.state)
        waitFor { component.limaManager.pumpStatus().blockingFirst().takeIf { it.pumpState == DomainPumpState.PUMPING_STATE } }
        // The shown elapsed time runs (the rule's clock lets the screen recompose).
        waitFor { compose.waitForIdle(); shownTime(controls).takeIf { it == "00:01" } }
        // Mode switches both ways.
        compose.onNodeWithTag("Mode button").performClick()
        waitFor { pump.mode.takeIf { it == 1 } }
        // The app learns the new mode from the pump's notification before the next press.
        waitFor { component.limaManager.pumpStatus().blockingFirst().takeIf { it.pumpMode == DomainPumpMode.EXPRESSION } }
        compose.onNodeWithTag("Mode button").performClick()
        waitFor { pump.mode.takeIf { it == 0 } }
        val summary = finishIntoSummary(controls)
        // The summary shows the session the finish stored from the pump.
        val stored = component.database.openHelper.readableDatabase.query("SELECT id FROM userSessions").use {
            it.moveToFirst()
            it.getString(0)
        }
        assertEquals(stored, summary.getStringExtra("user_session_id"))
    }
}
