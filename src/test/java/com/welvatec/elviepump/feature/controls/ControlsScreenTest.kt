package com.welvatec.elviepump.feature.controls

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.di.AppModule
import com.polidea.rxandroidble2.RxBleClient
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import com.welvatec.elviepump.feature.controls.activity.ControlsActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SimulatedBleClient
import standin.SimulatedPumaPump

/**
 * Live controls (J10) with a PUMA connected: the play/pause button starts the pump, and pressed
 * again pauses it.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = ControlsScreenTest.WithPuma::class)
class ControlsScreenTest {

    /** The started app with the PUMA stand-in as its Bluetooth client. */
    class WithPuma : TestPumpApplication() {
        val pump = SimulatedPumaPump()

        override fun appModule() = object : AppModule() {
            override fun provideRxBleClient(application: Application): RxBleClient = SimulatedBleClient(pump)
        }
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<WithPuma>()
    private val pump = app.pump

    private fun waitUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(100)
        }
    }

    @Test
    fun playPauseStartsAndPausesThePump() {
        val pumpApi = (PumpApplication.applicationComponent as DaggerAppComponent).pumpApi
        val connecting = pumpApi.registerDevice(PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)).test()
        pump.acceptPairing(app)
        waitUntil { connecting.completions() > 0 || connecting.errorCount() > 0 }
        connecting.assertComplete()

        Robolectric.buildActivity(ControlsActivity::class.java).setup().use {
            compose.onNodeWithTag("Play/Pause button").performClick()
            // The app learns the new state from the pump's notification before the next press.
            waitUntil { pumpApi.observeSettings(0).blockingFirst().pumpState == DomainPumpState.PUMPING_STATE }
            assertEquals(SimulatedPumaPump.PUMPING, pump.state)

            compose.onNodeWithTag("Play/Pause button").performClick()
            waitUntil { pump.state == SimulatedPumaPump.PAUSED }
            assertEquals(SimulatedPumaPump.PAUSED, pump.state)
        }
    }
}
