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
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.menu.MenuTab
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.connectedThrough
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.drawn
import com.welvatec.elviepump.ui.navigation.SollaLorViewItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.robolectric.annotation.GraphicsMode
import standin.SimulatedPumaPump
import java.io.File
import theme.R as ThemeR
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import com.welvatec.elviepump.waitUntil
import com.welvatec.elviepump.waitFor

/**
 * Session history through the app's component, opened by the side menu's link: the stored
 * sessions are listed by day, newest day first and open, and a session opens its summary.
 */
@RunWith(AndroidJUnit4::class)
class SessionHistoryScreenTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val component = PumpApplication.applicationComponent as DaggerAppComponent

    /** A signed-in user with a session on each of two days, and the history opened by its link. */
    private fun historyOfTwoDays(): SessionHistoryActivity {
        app.appSettings.setRefreshToken("refresh")
        Executors.newSingleThreadExecutor().submit {
            component.database.descriptorDao().updateState(UserEntity())
            for (day in 1..2) component.database.cloudSessionDao().insertSession(
                UserSessionEntity(id = "s-$day", startedAtInSeconds = 1_700_000_000L + day * 86_400,
                    finishedAtInSeconds = 1_700_000_600L + day * 86_400, totalVolumeLeftInMl = 50, durationLeft = 600)
            )
        }.get()
        return Robolectric.buildActivity(
            SessionHistoryActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("demolink://sessions"))
        ).setup().visible().get()
    }

    @Test
    fun listsTheStoredSessionsAndOpensOne() {
        val history = historyOfTwoDays()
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

    /**
     * The app bar's Menu opens the side menu over the history: its background covers the whole
     * panel, the open screen's row is coloured apart, and the account row's badge shows while a
     * connected PUMA is offered a firmware update.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theMenuOpensTheSideMenuOverTheHistory() {
        val history = historyOfTwoDays()
        shadowOf(history).clickMenuItem(resources.Id.idTopMenu)
        val drawer = history.findViewById<DrawerLayout>(res.Id.drawerLayout)
        val sideMenu = history.findViewById<SollaLorViewItem>(res.Id.navigationView)
        // The drawer slides in as frames are drawn.
        waitUntil { drawn(history.window.decorView); sideMenu.right == drawer.width && drawer.isDrawerOpen(sideMenu) }

        val window = drawn(history.window.decorView)
        File("target/side-menu.png").outputStream().use { window.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val at = IntArray(2).also { sideMenu.getLocationInWindow(it) }
        // The panel's own colour at its lower left corner, not the dimmed history behind it.
        assertEquals(Color.WHITE, window.getPixel(at[0] + 2, at[1] + sideMenu.height - 3))
        fun row(tab: MenuTab) = sideMenu.menu.getItem(tab.code).actionView!!
        val open = history.getColor(ThemeR.color.colorPrimary)
        assertEquals(open, row(MenuTab.SESSIONS).findViewById<TextView>(res.R.id.navItemText).currentTextColor)
        assertNotEquals(open, row(MenuTab.HOME).findViewById<TextView>(res.R.id.navItemText).currentTextColor)

        val badge = row(MenuTab.ACCOUNT).findViewById<View>(res.R.id.alert)
        assertEquals(View.INVISIBLE, badge.visibility)
        val pump = SimulatedPumaPump(firmwareVersion = "1.0.0").also { TestPumpApplication.pumps += it }
        pump.connectedThrough(SolvaVo.PUMA, component.pumpApi::registerDevice)
        waitUntil { badge.visibility == View.VISIBLE }
    }
}
