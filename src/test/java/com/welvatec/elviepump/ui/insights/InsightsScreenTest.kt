/*
 * Seeds two sessions through the component's DAOs on a worker thread. It polls the insights
 * repository on that same thread until session time is above zero, and only then builds
 * InsightsActivity, so the list fills from figures already worked out. The test then lays out the
 * RecyclerView by hand to reach each bound card, and clicks the first card's info button.
 */
package com.welvatec.elviepump.ui.insights

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.alert.ui.AlertInsightsFragment
import app.pump.storage.UserEntity
import com.welvatec.elviepump.PumpApplication
import app.pump.storage.UserSessionEntity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import com.welvatec.elviepump.waitUntil

/**
 * Insights through the app's component: the app works out the figures from the stored
 * sessions as they change, and the screen shows them, a card per figure, whose info button opens
 * its explanation.
 */
@RunWith(AndroidJUnit4::class)
class InsightsScreenTest {

    private val component = PumpApplication.applicationComponent as DaggerAppComponent

    @Test
    fun showsTheFiguresOfTheStoredSessions() {
        // Seconds, as the session fields are. Session 0 runs 600 s from now - 7200, and session 1
        // runs 1200 s from now - 14400; their left volumes are 60 and 120 ml, and each right
        // volume is 30.
        val now = System.currentTimeMillis() / 1000
        val io = Executors.newSingleThreadExecutor()
        io.submit {
            component.database.descriptorDao().updateState(UserEntity())
            listOf(600, 1200).forEachIndexed { i, length ->
                component.database.cloudSessionDao().insertSession(
                    UserSessionEntity(id = "s-$i", startedAtInSeconds = now - 7200 * (i + 1), finishedAtInSeconds = now - 7200 * (i + 1) + length,
                        totalVolumeLeftInMl = 60 * (i + 1), totalVolumeRightInMl = 30, durationLeft = length, durationRight = length)
                )
            }
        }.get()
        // The blocking read runs on the executor as well; the loop repeats until the repository's
        // first emission reports a time above zero.
        waitUntil { io.submit<Double> { component.insightsRepository.loadInsights().blockingFirst().sessionTime.time }.get() > 0 }

        val insights = Robolectric.buildActivity(InsightsActivity::class.java).setup().get()
        assertNotNull(insights.findViewById<androidx.appcompat.widget.Toolbar>(res.R.id.toolbar).navigationIcon)
        val list = insights.findViewById<RecyclerView>(resources.Id.item_list)
        waitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        // Measure and layout are run by hand so the adapter's holders get bound; without them
        // findViewHolderForAdapterPosition returns null and the !! below throws.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)

        // Flow per side, session time, volumes: each card shows its figure, none the empty card.
        val cards = (0 until 3).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        assertTrue(listOf(res.R.id.second_label, res.R.id.fourth_label).all { cards[0].findViewById<TextView>(it).text.isNotEmpty() })
        assertTrue(cards[1].findViewById<TextView>(res.R.id.secure_label).text.isNotEmpty())
        assertNotNull(cards[2].findViewById<android.view.View>(res.R.id.volumes_view))

        // A card's info button opens its explanation.
        cards[0].findViewById<android.view.View>(res.R.id.detail_action_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // singleOrNull gives null for none or for more than one, so this passes only when exactly
        // one explanation fragment was added.
        assertNotNull(insights.supportFragmentManager.fragments.filterIsInstance<AlertInsightsFragment>().singleOrNull())
    }
}
