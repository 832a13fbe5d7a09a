/*
 * Schedules one background firmware upgrade and checks that the work WorkManager builds and runs
 * for it ends as SUCCEEDED. The test WorkManager gets a SynchronousExecutor so the work runs on
 * the calling thread. It also gets the worker factory the started application supplies, so the
 * worker is made the way the app makes it.
 */
package com.welvatec.elviepump.pumafirmware

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.firmware2.FirmwareWorkScheduler
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.data.domain.model.PumaChipType
import ixrofen.MacChipInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/**
 * From the start: the started app's WorkManager configuration builds the background upgrade
 * worker (WorkManager's default factory can't), and with no pump connected the work ends without
 * an upgrade.
 */
@RunWith(AndroidJUnit4::class)
class PumpFirmwareUpgradeWorkerScreenTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()

    @Test
    fun theAppsWorkerFactoryRunsTheScheduledUpgrade() {
        // Casting the application to Configuration.Provider gives the configuration the app hands
        // WorkManager. Only its workerFactory is reused here, and the executor is replaced.
        val appConfiguration = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(appConfiguration.workerFactory).build()
        )

        FirmwareWorkScheduler(app).scheduleUpgrade(MacChipInfo(MacAddress("C0:FF:EE:00:00:03"), PumaChipType.STM32F413))
        val work = WorkManager.getInstance(app).getWorkInfosByTag("pump_firmware_background_worker_tag").get().single()
        // The upgrade is enqueued with an initial delay. Once that delay is marked met, the
        // synchronous executor runs the worker at once, so the state read on the next line is
        // already final.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)
    }
}
