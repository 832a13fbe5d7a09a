/*
 * Runs the background firmware upgrade end to end with a hand-built FirmwareWorkerFactory and a
 * reflective PumpApi proxy. The same proxy and FirmwareReader go to every collaborator. The proxy
 * answers three calls and throws UnsupportedOperationException for any other. The test enqueues
 * the work through FirmwareWorkScheduler, meets its delay, and then checks three things: the final
 * state, the alerts pushed through the relay, and which pumps were forgotten.
 */
package com.welvatec.elviepump.pumafirmware

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.bluetooth.util.md5
import app.bluetooth.util.toHexString
import app.firmware2.FirmwareBundleChecker
import app.firmware2.FirmwareHashSearch
import app.firmware2.FirmwareUpgradeInfoStore
import app.firmware2.FirmwareWorkScheduler
import app.firmware2.FirmwareWorkerFactory
import app.firmware5.FirmwareReader
import app.firmware6.FirmwarePatchHashParser
import app.firmware6.PatchLocator
import app.firmware6.PumpPatchTransfer
import app.pump2.PumpApi
import app.upgrade.FirmwareUpgrader
import app.upgrade.PatchUploader
import com.google.gson.Gson
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.data.domain.model.PumaChipType
import com.welvatec.elviepump.pumafirmware.patch.FirmwarePatchHashLoader
import firmware.FirmwareRequiredActionRelay
import firmware.FirmwareUpgradeAlertType
import firmwareupgrade.FirmwareUpgradeRepository
import firmwareupgrade.UpgradeAttemptPolicy
import io.reactivex.Completable
import io.reactivex.Single
import ixrofen.MacChipInfo
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import preferences.PreferenceStoreImpl

@RunWith(AndroidJUnit4::class)
class PumpFirmwareUpgradeWorkerTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val reader = FirmwareReader(context)
    private val mac = MacAddress("C0:FF:EE:00:00:02")
    /**
     * Collects each MAC that the proxy's forgetDevice receives. The Completable adds it only when
     * subscribed, so an entry means the forget actually ran.
     */
    private val forgotten = mutableListOf<MacAddress>()

    /**
     * A pump whose buffer already holds the bundled image: the flash hash it reports is the
     * bundled file's.
     */
    private val pump = Proxy.newProxyInstance(PumpApi::class.java.classLoader, arrayOf(PumpApi::class.java)) { _, method, args ->
        when (method.name) {
            "checkConnectable" -> Single.just(true)
            "fetchPairingCode" -> Single.just(reader.readFirmwareOrThrow(PumaChipType.STM32F413).md5().toHexString())
            "forgetDevice" -> Completable.fromAction { forgotten.add(args[0] as MacAddress) }
            else -> throw UnsupportedOperationException(method.name)
        }
    } as PumpApi

    @Test
    fun aPumpHoldingTheBundledImageIsMarkedForTheJumpAlert() {
        // Created here and handed to the factory so that the test can observe the alerts the
        // worker publishes.
        val relay = FirmwareRequiredActionRelay()
        // Every collaborator shares the one proxy and reader. The hash the proxy reports and the
        // image the checkers read therefore come from the same bundled file.
        val factory = FirmwareWorkerFactory(
            FirmwareUpdateManager(
                pump,
                reader,
                FirmwareBundleChecker(pump, reader),
                PatchLocator(FirmwarePatchHashLoader(context, FirmwarePatchHashParser(Gson()))),
                PumpPatchTransfer(pump, reader),
                FirmwareHashSearch(pump),
                UpgradeAttemptPolicy(FirmwareUpgradeRepository(
                    FirmwareUpgradeInfoStore(Gson(), PreferenceStoreImpl(context.getSharedPreferences("test", 0))),
                    pump,
                    reader
                ))
            ),
            FirmwareUpdateExecutor(pump, reader, PatchUploader(pump), FirmwareUpgrader(pump, reader)),
            pump,
            relay
        )
        // SynchronousExecutor runs a worker on the thread that releases it. So by the time
        // setInitialDelayMet returns, the work has finished.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setExecutor(SynchronousExecutor()).setWorkerFactory(factory).build()
        )
        // Subscribed before scheduling so both values are captured: the relay's None and the Jump
        // the worker emits. assertValues then requires exactly these two, in this order.
        val alerts = relay.observeAlertType().test()

        FirmwareWorkScheduler(context).scheduleUpgrade(MacChipInfo(mac, PumaChipType.STM32F413))
        // single() fails if scheduling put zero works, or more than one, under this tag.
        val work = WorkManager.getInstance(context).getWorkInfosByTag("pump_firmware_background_worker_tag").get().single()
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(context).getWorkInfoById(work.id).get()!!.state)
        // The Jump must carry the MAC passed to scheduleUpgrade. The forgotten list must hold that
        // MAC exactly once.
        alerts.assertValues(FirmwareUpgradeAlertType.None, FirmwareUpgradeAlertType.Jump(mac))
        assertEquals(listOf(mac), forgotten)
    }
}
