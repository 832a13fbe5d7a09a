package com.welvatec.elviepump.trigger

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.connection.service.ConnectionService
import com.welvatec.elviepump.valnoro.ValnoRoService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/**
 * The app-process hooks the started app registers on the process lifecycle: coming to the
 * foreground signed in schedules the pump-error upload and the session download, starts the
 * connection service for a sync and the breast-side service, and opens the foreground gate that
 * the network callback and the timer alarm read; going to the background closes it.
 */
@RunWith(AndroidJUnit4::class)
class AppProcessLifecycleTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    private val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry

    @After
    fun backToNoScreen() {
        process.currentState = Lifecycle.State.CREATED
    }

    private fun uniqueWork(name: String) = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get().size

    @Test
    fun foregroundSchedulesSyncStartsServicesAndOpensTheGate() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app, app.workManagerConfiguration)
        // The process holds no screen yet; the user is signed in.
        process.currentState = Lifecycle.State.CREATED
        app.appSettings.setRefreshToken("refresh")

        process.handleLifecycleEvent(Lifecycle.Event.ON_START)
        process.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, uniqueWork("pump_error_identifier"))
        assertEquals(1, uniqueWork("cloud_session_download_worker"))
        val started = generateSequence { shadowOf(app).nextStartedService }.toList()
        fun Intent.starts(service: Class<*>) = component?.className == service.name
        assertTrue(started.any { it.starts(ConnectionService::class.java) && it.getBooleanExtra("SYNC", false) })
        assertTrue(started.any { it.starts(ValnoRoService::class.java) })
        val foreground = PumpApplication.applicationComponent.permissionsComponent
        assertTrue(foreground.isEnabled())

        process.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        assertFalse(foreground.isEnabled())
    }
}
