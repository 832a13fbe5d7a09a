/*
 * Turns Android bonding into an RxJava Completable. An already bonded device completes at once;
 * otherwise a BondStateReceiver is registered for bond-state broadcasts and createBond() is
 * started. bondReceiver holds the newest receiver, while registeredReceivers tracks every
 * registered one, so each is unregistered at most once.
 */
package app.pump.connection

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import com.polidea.rxandroidble2.RxBleDevice
import io.reactivex.Completable
import io.reactivex.CompletableEmitter

class BluetoothBondManager(
    applicationContext: Context
) {

    private val context = applicationContext

    private var bondReceiver: BroadcastReceiver? = null

    private val bondFilter = IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED)

    private val registeredReceivers = mutableSetOf<BroadcastReceiver>()

    fun bond(rxBleDevice: RxBleDevice): Completable = Completable.create { emitter ->
        if (rxBleDevice.bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
            unregisterBondReceiver()
            emitter.onComplete()
        } else {
            startBonding(rxBleDevice, emitter)
        }
        // The receiver is captured per subscription, so the cancellable, which runs when the
        // Completable ends or is disposed, unregisters this call's receiver rather than a later
        // one.
        val receiver = bondReceiver

        emitter.setCancellable {
            unregisterBondReceiver(receiver)
        }
    }

    private fun startBonding(pump: RxBleDevice, emitter: CompletableEmitter) {
        val receiver = BondStateReceiver(pump.macAddress, emitter)
        bondReceiver = receiver
        context.registerReceiver(receiver, bondFilter)
        registeredReceivers.add(receiver)
        pump.bluetoothDevice.createBond()
    }

    private fun unregisterBondReceiver(receiver: BroadcastReceiver?) {
        // remove() succeeds only once, so Android never receives a second unregisterReceiver for
        // the same receiver, a call it rejects.
        if (receiver != null && registeredReceivers.remove(receiver)) {
            context.unregisterReceiver(receiver)
        }
        if (bondReceiver === receiver) bondReceiver = null
    }

    private fun unregisterBondReceiver() {
        bondReceiver?.let {
            if (registeredReceivers.remove(it)) context.unregisterReceiver(it)
            bondReceiver = null
        }
    }
}
