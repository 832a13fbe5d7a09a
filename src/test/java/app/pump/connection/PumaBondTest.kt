/*
 * Drives a PUMA registration through the app's pump API and delivers bond-state broadcasts by
 * hand. It counts the app's registered bond receivers before and after a refused bond.
 */
package app.pump.connection

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.TestPumpApplication
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import standin.SimulatedPumaPump

/**
 * The bond receiver that the app's PUMA manager registers while it bonds a new pump: only
 * the pump's own bond change counts, and a refused bond fails the pairing and drops the receiver.
 */
@RunWith(AndroidJUnit4::class)
class PumaBondTest {

    private val app = ApplicationProvider.getApplicationContext<PumpApplication>()
    /**
     * The pump goes into TestPumpApplication.pumps while the test instance is built, so it is in
     * that list before registerDevice is called.
     */
    private val pump = SimulatedPumaPump().also { TestPumpApplication.pumps += it }
    /**
     * The cast exposes pumpApi and throws ClassCastException if the application component is of
     * another type.
     */
    private val pumpApi = (PumpApplication.applicationComponent as DaggerAppComponent).pumpApi

    private fun bondChanged(mac: String, state: Int) {
        // The device extra is made from the given address through the default adapter, so the
        // receiver gets a BluetoothDevice with exactly that address.
        app.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac))
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, state))
        // Robolectric delivers the broadcast only when the main looper runs, so without idle() the
        // receiver would not have acted before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts only BondStateReceiver instances, so other receivers the app registers do not change
     * the number.
     */
    private fun bondReceivers() = shadowOf(app).registeredReceivers.count { it.broadcastReceiver is BondStateReceiver }

    @Test
    fun onlyThePumpsRefusedBondFailsThePairing() {
        // test() subscribes at once, so bonding has already started and its receiver is registered
        // when the next line counts it.
        val pairing = pumpApi.registerDevice(PumpInfo(pump.macAddress, pump.name, SolvaVo.PUMA)).test()
        assertEquals(1, bondReceivers())

        // The test expects this address to differ from the pump's, and BOND_NONE for it must leave
        // the pairing running, with no error and no completion.
        bondChanged("66:77:88:99:AA:BB", BluetoothDevice.BOND_NONE)
        pairing.assertNoErrors().assertNotComplete()

        // The same BOND_NONE for the pump's own address ends the pairing with an error, and the
        // count falling from 1 to 0 shows the receiver was unregistered.
        bondChanged(pump.macAddress, BluetoothDevice.BOND_NONE)
        pairing.assertErrorMessage("Bonding none-error")
        assertEquals(0, bondReceivers())
    }
}
