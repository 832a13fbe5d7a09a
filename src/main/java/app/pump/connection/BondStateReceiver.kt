/*
 * Settles one bond Completable from bond-state broadcasts, ignoring other devices' MAC addresses.
 * BOND_BONDED completes it and BOND_NONE fails it; a missing state extra also counts as BOND_NONE.
 */
package app.pump.connection

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.reactivex.CompletableEmitter

internal class BondStateReceiver(
    private val macAddress: String,
    private val emitter: CompletableEmitter
) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent) {
        val device = intent.getParcelableExtra<BluetoothDevice?>(BluetoothDevice.EXTRA_DEVICE)
        if (device?.address == macAddress) {
            val bondStatus = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE)
            // BOND_BONDING and any other value fall through, so the emitter keeps waiting.
            when (bondStatus) {
                BluetoothDevice.BOND_BONDED -> emitter.onComplete()
                BluetoothDevice.BOND_NONE -> emitter.onError(Throwable("Bonding none-error"))
            }
        }
    }
}
