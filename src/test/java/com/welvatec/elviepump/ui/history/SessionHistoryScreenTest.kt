package com.welvatec.elviepump.ui.history

import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.pump.storage.UserEntity
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.ui.summary.SummaryActivity
import app.pump.storage.UserSessionEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.waitFor

/**
 * Session history (J13) through the app's component, opened by the side menu's link: the stored
 * sessions are listed by day, newest day first and open, and a session opens its summary.
 */
@RunWith(AndroidJUnit4::class)
class SessionHistoryScreenTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val component = PumpApplication.applicationComponent as DaggerAppComponent

    @Test
    fun listsTheStoredSessionsAndOpensOne() {
        app.appSettings.setRefreshToken("refresh")
        Executors.newSingleThreadExecutor().submit {
            component.database.descriptorDao().updateState(UserEntity())
            for (day in 1..2) component.database.cloudSessionDao().insertSession(
                UserSessionEntity(id = "s-$day", startedAtInSeconds = 1_700_000_000L + day * 86_400,
                    finishedAtInSeconds = 1_700_000_600L + day * 86_400, totalVolumeLeftInMl = 50, durationLeft = 600)
            )
        }.get()
        val history = Robolectric.buildActivity(
            SessionHistoryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("demolink://sessions"))
        ).setup().get()
        val list = history.findViewById<RecyclerView>(resources.Id.item_list)
        waitUntil { (list.adapter?.itemCount ?: 0) >= 3 }
        // The newest day, its session, the older day.
        assertEquals(3, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The navigator starts the screen from a main-thread post.
        val opened = waitFor { shadowOf(history).nextStartedActivity }
        assertEquals(SummaryActivity::class.java.name, opened.component!!.className)
        assertEquals("s-2", opened.getStringExtra("user_session_id"))
        assertTrue(history.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("demolink://sessions")), 0)
            .any { it.activityInfo.name == SessionHistoryActivity::class.java.name })
    }
}
