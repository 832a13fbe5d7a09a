/*
 * Each test stores a user row and one session through the component's DAOs on a single worker
 * thread. It then opens SummaryActivity with that session's id in user_session_id and waits for
 * the screen to load before acting. Reads go through the sessions repository on the same thread,
 * so they always run after every earlier write. Clicks go through tap or performClick on view ids.
 * Outcomes are checked in the database, the fragment manager or the started activity.
 */
package com.welvatec.elviepump.ui.summary

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.auth.tap
import android.widget.TextView
import app.pump.storage.UserEntity
import app.schedulers.VolumeConverter
import domain.VolumeUnit
import milk.volume.MilkVolume
import app.session.alert.DeleteSessionAlertFragment
import app.ui.binding.IconButtonsBinding
import com.welvatec.elviepump.PumpApplication
import app.pump.storage.UserSessionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import com.welvatec.elviepump.waitUntil

/**
 * The session summary through the app's component: a stored session opens in the summary,
 * a tap on its left plus (where the screen shows it) raises the left volume, and a tap on save stores the
 * new volume and closes the screen; in fl oz it shows the session's total and both bottles in ounces; delete, confirmed
 * in its alert, marks the session removed and closes the screen.
 */
@RunWith(AndroidJUnit4::class)
class SummaryScreenTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val component = PumpApplication.applicationComponent as DaggerAppComponent
    private val io = Executors.newSingleThreadExecutor()

    /**
     * Runs block on the single executor thread and blocks until its value is ready; a failure
     * inside comes out as the exception from get().
     */
    private fun <T> onIo(block: () -> T): T = io.submit<T> { block() }.get()

    @Test
    fun aRaisedVolumeIsStoredOnSave() {
        // Session s-1 is 600 s long, with 60 ml left, 40 ml right and 600 s per side.
        onIo {
            component.database.descriptorDao().updateState(UserEntity())
            component.database.cloudSessionDao().insertSession(
                UserSessionEntity(id = "s-1", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_600,
                    totalVolumeLeftInMl = 60, totalVolumeRightInMl = 40, durationLeft = 600, durationRight = 600)
            )
        }
        val intent = Intent(app, SummaryActivity::class.java).putExtra("user_session_id", "s-1")
        val summary = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        val left = summary.findViewById<com.welvatec.elviepump.ui.livecontrol.customviews.VolumeControlView>(res.Id.leftVolumeControl)
        // A left volume of 60 means the stored session has reached the screen; acting earlier
        // could race the load.
        waitUntil { left.volume.currentVolume == 60.0 }

        // Tapping volumeDownIcon is what has to lift the left total above 60 here.
        tap(left.findViewById(res.Id.volumeDownIcon))
        tap(summary.findViewById(res.Id.navigationButton))
        waitUntil { summary.isFinishing }

        val stored = onIo { component.sessionsRepository.getUserSessionById("s-1") }
        // Only "above 60" is checked, so the step size is not pinned. The right bottle must stay
        // at its stored 40, and the row must be marked as edited by the user.
        assertTrue(stored.totalVolumeLeftInMl > 60)
        assertEquals(listOf(40, true), listOf(stored.totalVolumeRightInMl, stored.editedByUser))
    }

    @Test
    fun theDatePickerOpensOnceWhenTheScreenRendersAgainBeforeItShows() {
        onIo {
            component.database.descriptorDao().updateState(UserEntity())
            component.database.cloudSessionDao().insertSession(UserSessionEntity(id = "s-5", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_600, totalVolumeLeftInMl = 60))
        }
        val intent = Intent(app, SummaryActivity::class.java).putExtra("user_session_id", "s-5")
        val summary = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        val left = summary.findViewById<com.welvatec.elviepump.ui.livecontrol.customviews.VolumeControlView>(res.Id.leftVolumeControl)
        waitUntil { left.volume.currentVolume == 60.0 }

        // Both clicks happen before the looper is idled, so the volume change re-renders the
        // screen while the date picker's show is still queued. Exactly one ThemedDatePicker
        // afterwards means the re-render did not queue a second one.
        summary.findViewById<View>(res.Id.firstText).performClick()
        left.findViewById<View>(res.Id.volumeDownIcon).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, summary.supportFragmentManager.fragments.filterIsInstance<com.welvatec.elviepump.util.ThemedDatePicker>().size)
    }

    @Test
    fun theToolbarButtonOpensHelpOnEveryTap() {
        onIo {
            component.database.descriptorDao().updateState(UserEntity())
            // This session has no volumes, because the help test only needs a screen to open.
            component.database.cloudSessionDao().insertSession(UserSessionEntity(id = "s-4", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_600))
        }
        val intent = Intent(app, SummaryActivity::class.java).putExtra("user_session_id", "s-4")
        val summary = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        val toolbar = summary.findViewById<androidx.appcompat.widget.Toolbar>(res.R.id.toolbar)
        // single() fails unless exactly one ImageButton is among the toolbar's direct children.
        val button = (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<android.widget.ImageButton>().single()

        repeat(2) {
            tap(button)
            // peek waits without consuming the intent; nextStartedActivity then takes it, so the
            // second tap must start a new activity of its own.
            waitUntil { shadowOf(summary).peekNextStartedActivity() != null }
            assertEquals(Intent.ACTION_VIEW, shadowOf(summary).nextStartedActivity.action)
        }
    }

    @Test
    fun inFluidOuncesTheTotalAndBothBottlesShow() {
        // the unit the preferences store for "fl oz"
        app.appSettings.setVolumeUnit(VolumeUnit.OZ.value)
        onIo {
            component.database.descriptorDao().updateState(UserEntity())
            // both units, as the app stores a session (from the pump, the cloud or an edit)
            component.database.cloudSessionDao().insertSession(
                UserSessionEntity(id = "s-3", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_600,
                    totalVolumeLeftInMl = 118, totalVolumeRightInMl = 59, totalVolumeLeftInOz = VolumeConverter.toFluidOunces(118),
                    totalVolumeRightInOz = VolumeConverter.toFluidOunces(59), durationLeft = 600, durationRight = 600)
            )
        }
        val intent = Intent(app, SummaryActivity::class.java).putExtra("user_session_id", "s-3")
        val summary = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        val left = summary.findViewById<com.welvatec.elviepump.ui.livecontrol.customviews.VolumeControlView>(res.Id.leftVolumeControl)
        val right = summary.findViewById<com.welvatec.elviepump.ui.livecontrol.customviews.VolumeControlView>(res.Id.rightVolumeControl)
        // The stored 118 and 59 ml show as 4.0 and 2.0 oz; waiting for 4.0 confirms the session
        // has loaded in the oz unit.
        waitUntil { left.volume.currentVolume == 4.0 }

        assertEquals(listOf(MilkVolume(4.0, VolumeUnit.OZ), MilkVolume(2.0, VolumeUnit.OZ)), listOf(left.volume, right.volume))
        // A total of 6 matches the two bottles shown, 4 + 2, with no decimal part.
        assertEquals("6", summary.findViewById<TextView>(res.Id.centerValue).text.toString())
    }

    @Test
    fun deleteConfirmedInItsAlertRemovesTheSession() {
        onIo {
            component.database.descriptorDao().updateState(UserEntity())
            component.database.cloudSessionDao().insertSession(
                UserSessionEntity(id = "s-2", startedAtInSeconds = 1_700_000_000, finishedAtInSeconds = 1_700_000_600, totalVolumeLeftInMl = 60)
            )
        }
        val intent = Intent(app, SummaryActivity::class.java).putExtra("user_session_id", "s-2")
        val summary = Robolectric.buildActivity(SummaryActivity::class.java, intent).setup().get()
        val left = summary.findViewById<com.welvatec.elviepump.ui.livecontrol.customviews.VolumeControlView>(res.Id.leftVolumeControl)
        waitUntil { left.volume.currentVolume == 60.0 }

        summary.findViewById<View>(res.Id.secondText).performClick()
        // Idling commits the alert's fragment transaction, so single() below finds it.
        shadowOf(Looper.getMainLooper()).idle()
        val alert = summary.supportFragmentManager.fragments.filterIsInstance<DeleteSessionAlertFragment>().single()
        // The alert's secondButton confirms the delete.
        IconButtonsBinding.bind(alert.requireView()).secondButton.performClick()

        waitUntil { summary.isFinishing }
        // The row can still be read after the delete and carries isRemovedByUser, so the delete
        // marks the row rather than erasing it.
        assertTrue(onIo { component.sessionsRepository.getUserSessionById("s-2") }.isRemovedByUser)
    }
}
