package com.welvatec.elviepump.connection.service

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.injection2.PumpState2
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.data.domain.model.MacAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.SimulatedLimaPump
import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlin.concurrent.thread
import com.welvatec.elviepump.waitFor

/**
 * The connection service asked to auto-connect, as the app asks it when it comes to the
 * foreground: it finds the known LIMA pump (paired before), connects it and stays in the foreground
 * with its "Connection" notification; asked to sync, it stores the session kept on the pump in the
 * database.
 */
@RunWith(AndroidJUnit4::class)
class ConnectionServiceTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    @Test
    fun autoConnectConnectsTheKnownPumpInTheForegroundAndSyncsItsSessions() {
        val component = PumpApplication.applicationComponent as DaggerAppComponent
        val start = LocalDateTime.of(2026, 12, 15, 8, 0)
        val pump = SimulatedLimaPump().also { TestPumpApplication.pumps += it }
        pump.sessions += SimulatedLimaPump.StoredSession(start, 600, 900)
        pump.acceptPairing(app)
        val known = PumpInfo(MacAddress(pump.macAddress), pump.name, SolvaVo.LIMA)
        component.pumpPreferences.setKnownPumps(setOf(known))
        // A signed-in user: tokens, the cloud download asked for at sign-in, the user's row (home).
        app.appSettings.setRefreshToken("refresh")
        component.cloudSessionDownloadSync.schedule()
        thread { component.sessionsRepository.getUnsyncedSessionCount() }.join()

        val intent = Intent(app, ConnectionService::class.java).putExtra("AUTO_CONNECT", 0L)
        val controller = Robolectric.buildService(ConnectionService::class.java, intent).create().startCommand(0, 1)
        try {
            val notification = waitFor { shadowOf(controller.get()).lastForegroundNotification }
            assertEquals("Connection", notification.channelId)
            assertEquals(PumpState2.Connected(known), component.limaManager.deviceInfo())

            controller.withIntent(Intent(app, ConnectionService::class.java).putExtra("SYNC", true)).startCommand(0, 2)
            // The pump sync waits while the cloud download is queued, at most 30 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
            val db = component.database.openHelper.readableDatabase
            val stored = waitFor {
                db.query("SELECT startedAtInSeconds, finishedAtInSeconds FROM userSessions").use {
                    if (it.moveToFirst()) it.getLong(0) to it.getLong(1) else null
                }
            }
            val startSeconds = start.toEpochSecond(ZoneOffset.UTC)
            assertEquals(startSeconds to startSeconds + 900, stored)
        } finally {
            controller.destroy()
        }
    }
}
