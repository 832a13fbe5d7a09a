/*
 * Builds the LIMA connection stack by hand over one SimulatedLimaPump, with the app module
 * subclassed so that its BLE client is backed by that pump. The same client feeds the scanner, the
 * connector and the device. The scanner's first connection gives the pump info, and connect is
 * subscribed before the pump accepts pairing. The main looper is then idled to deliver the bond,
 * and a start-session command is checked both on the pump and in the reported status.
 */
package app.injection2

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ble.notify.BatteryNotification
import app.ble.notify.CompositeNotification
import app.ble.notify.ControlNotification
import app.ble.notify.RssiNotification
import app.command.CommandExecutor
import app.command.CommandExecutor2
import app.command.CommandNotification
import app.command.CommandQueue
import app.commands.CommandResponse
import app.commands.DeviceCommand
import app.di.AppModule
import app.di.ScanModule
import app.inject.settings.PumpTimeSynchronizerImpl
import app.schedulers.ConnectionStreams
import app.settings.KnownPumpsPreferences
import app.settings.PreferenceMigration
import app.settings.ProductPreferences
import app.settings.PumpPreferences
import ble.command.NotificationHub
import ble.deviceinfo.DeviceInfoRepository
import ble.deviceinfo.FirmwareVersionReader
import ble.deviceinfo.HardwareVersionReader
import ble.deviceinfo.SystemIdReader
import com.google.gson.Gson
import com.polidea.rxandroidble2.RxBleClient
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import datetime.Clock
import datetime.TimeValidity
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import preferences.PreferenceStoreImpl
import pump.datapoint.CommandSession
import pump.datapoint.NotificationSource
import pump.dispatch.ReadDispatcher
import scheduling.PriorityExecutor
import standin.SimulatedBleClient
import standin.SimulatedLimaPump
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit
import ble.command.CommandExecutor as DataCommandExecutor
import ble.command.CommandWriter as DataCommandWriter
import pump.datapoint.CommandWriter as DatapointCommandWriter

/**
 * A new LIMA pump found by the app's scanner, paired and connected by the app's LIMA manager
 * through the BLE client the app module hands out (the pump stand-in), then driven by a command.
 */
@RunWith(AndroidJUnit4::class)
class LimaPairingTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val pump = SimulatedLimaPump()
    /**
     * Only the BLE client is replaced; provideBluetoothManager and the rest of the module keep the
     * app's code.
     */
    private val appModule = object : AppModule() {
        override fun provideRxBleClient(application: Application): RxBleClient = SimulatedBleClient(pump)
    }
    /**
     * Real schedulers for connect and disconnect work, a single thread for errors, and trampoline
     * for ready events, which run on the calling thread.
     */
    private val streams = object : ConnectionStreams {
        override val connectedStream = Schedulers.io()
        override val disconnectedStream = Schedulers.computation()
        override val errorStream = Schedulers.single()
        override val readyStream = Schedulers.trampoline()
    }
    /**
     * One client for the whole test, so the scanner and the connector see the same pump.
     */
    private val client = appModule.provideRxBleClient(context)

    /**
     * A JDK proxy whose every method returns null; reified T supplies the interface class, so it
     * only works for interfaces, and a call to a method with a primitive return type would fail on
     * the null.
     */
    private inline fun <reified T> nothing(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun limaManager(): LimaManager {
        // The pump preferences use this one "pairing" store in both store slots, and the analytics
        // tracker is a proxy that returns null.
        val store = PreferenceStoreImpl(context.getSharedPreferences("pairing", Context.MODE_PRIVATE))
        val tracker = nothing<analytics.tracking.AnalyticsTracker>()
        val preferences = PumpPreferences(store, store, KnownPumpsPreferences(Gson(), store),
            ProductPreferences(Gson(), store, tracker), Gson(), PreferenceMigration())
        val commandNotification = CommandNotification()
        val datapointNotification = NotificationSource()
        val hub = NotificationHub()
        // Three executors, each built with a writer over the same notification object that is
        // passed to the executor itself.
        val dispatcher = ReadDispatcher(
            CommandExecutor2(CommandQueue(), commandNotification, CommandExecutor(commandNotification)),
            CommandSession(datapointNotification, DatapointCommandWriter(datapointNotification)),
            DataCommandExecutor(hub, DataCommandWriter(hub)),
        )
        val responses = LimaResponseProvider(
            DeviceInfoRepository(SystemIdReader(), HardwareVersionReader(), FirmwareVersionReader()),
            CompositeNotification(ControlNotification(), BatteryNotification(), RssiNotification(streams)),
        )
        // The connector gets the same client, dispatcher, responses and streams; time sync and the
        // pairing connector share the pump preferences.
        val connector = PumpConnector(client, appModule.provideBluetoothManager(context), dispatcher, responses,
            SystemIdReader(), app.pump.connection.PumpConnector(preferences),
            PumpTimeSynchronizerImpl(Clock(), preferences, TimeValidity(), tracker), streams)
        // The device combines the client, the connector and the stores, and is returned as the
        // LimaManager under test; another dependency is a null-returning proxy.
        return PumpDeviceImpl(client, connector, PumpStateStore(), SessionRepository(), PriorityExecutor(),
            nothing(), tracker, preferences)
    }

    @Test
    fun aNewPumpIsFoundPairedConnectedAndFollowsACommand() {
        // Built by the app's scan module over the same client, with the PUMA and LIMA name lists.
        val scanner = ScanModule().createScanner(10, listOf("PUMA"), listOf("LIMA"), client, streams)
        // blockingFirst waits for the first connection event, whose MAC must match the pump's.
        val found = scanner.observeConnection().blockingFirst().pumpInfo
        assertEquals(pump.macAddress, found.macAddress.value)

        val lima = limaManager()
        // test() subscribes at once, so the connection is under way when the pump asks to pair.
        val connecting = lima.connect(found).test()
        // The pump asks to pair; the user accepts and the system reports the bond.
        pump.acceptPairing(context)
        // Runs the callbacks posted to the main looper by the pairing, such as the bond report,
        // before the wait below.
        shadowOf(Looper.getMainLooper()).idle()
        // Waits up to 5 s for connect to end; assertComplete then fails on an error or on a
        // timeout.
        connecting.awaitTerminalEvent(5, TimeUnit.SECONDS)
        connecting.assertComplete()
        assertEquals(PumpState2.Connected(found), lima.deviceInfo())

        // The timeout keeps a lost response from hanging the test.
        val response = lima.executeCommand(DeviceCommand.StartSession(true)).timeout(5, TimeUnit.SECONDS).blockingGet()
        assertEquals(CommandResponse.SuccessResponse, response)
        // The command changed the pump's own state, not just the reply.
        assertEquals(1, pump.state)
        // Status updates are skipped until one reports pumping.
        val reported = lima.pumpStatus().filter { it.pumpState == DomainPumpState.PUMPING_STATE }
            .timeout(5, TimeUnit.SECONDS).blockingFirst()
        assertEquals(DomainPumpState.PUMPING_STATE, reported.pumpState)
    }
}
