/*
 * Builds VolumeControlView on its own, under a themed context, with a stub config reader and an
 * analytics fake that records event names. The scales, analytics and unit are all set before
 * onCreate. The relay's test observer subscribes before any volume is set, so every emission after
 * that point is recorded in order.
 */
package com.welvatec.elviepump.ui.livecontrol.customviews

import android.app.Activity
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import analytics.Analytics
import app.config.ConfigReader
import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.VolumeUnit
import milk.volume.MLVolumeConfig
import milk.volume.MilkVolume
import milk.volume.OZVolumeConfig
import milk.volume.UiMIlkVolume
import milk.volume.VolumeScales
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class VolumeControlViewTest {

    private val config = object : ConfigReader {
        override fun getString(id: String) = ""
        override fun getStringList(id: String) = emptyList<String>()
        override fun getLong(id: String) = 0L
        override fun getInt(id: String) = 0
        // Keys are matched by suffix, so any prefix the configs use reads the same numbers:
        // edit_step 10, max 300, marker_step 30, markers 4; any other key gives 0.0.
        override fun getDouble(id: String) = when {
            id.endsWith("edit_step") -> 10.0
            id.endsWith("max") -> 300.0
            id.endsWith("marker_step") -> 30.0
            id.endsWith("markers") -> 4.0
            else -> 0.0
        }
    }

    /**
     * Only names are kept; the SolvaVo and the parameters passed with each event are dropped.
     */
    private val logged = mutableListOf<String>()
    private val analytics = object : Analytics {
        override fun logEvent(name: String, solvaVo: SolvaVo?, parameters: Map<String, String>) {
            logged += name
        }
        override fun trackScreen(screenName: String, activity: Activity) = Unit
    }

    @Test
    fun summaryPickerEmitsSetAndTappedVolumes() {
        val view = VolumeControlView(
            ContextThemeWrapper(ApplicationProvider.getApplicationContext(), app.ui.base.R.style.Theme_Light)
        )
        view.setVolumeType(VolumeScales(MLVolumeConfig(config), OZVolumeConfig(config)))
        view.setAnalytics(analytics)
        view.setVolumeUnit(VolumeUnit.ML)
        val emitted = view.uiMIlkVolumeRelay.test()
        view.onCreate()

        // emit = true sends this value out with false as its flag; the click after it goes from 50
        // down by the edit step of 10 to 40, flagged true.
        view.setVolume(50.0, VolumeUnit.ML, emit = true)
        view.findViewById<android.view.View>(res.Id.volumeUpIcon).performClick()
        view.onDestroy()
        view.findViewById<android.view.View>(res.Id.volumeUpIcon).performClick()

        // The up icon steps down one edit step (its subscription is named subscribeVolumeDown);
        // nothing is emitted once the view is destroyed.
        emitted.assertValues(
            UiMIlkVolume(MilkVolume(50.0, VolumeUnit.ML), false),
            UiMIlkVolume(MilkVolume(40.0, VolumeUnit.ML), true)
        )
        // A single event: the click after onDestroy logged nothing either.
        assertEquals(listOf("summary_volume_down"), logged)
    }
}
