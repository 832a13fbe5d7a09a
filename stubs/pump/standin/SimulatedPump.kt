package standin

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import com.polidea.rxandroidble2.RxBleDevice

/** A simulated pump as the BLE client sees it: it advertises its name and is found by its MAC address. */
interface SimulatedPump {
    val name: String
    val macAddress: String
    val device: RxBleDevice

    /** The user accepts the pairing request: the device is bonded and the system says so. */
    fun acceptPairing(context: Context) {
        val bluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(macAddress)
        org.robolectric.Shadows.shadowOf(bluetoothDevice).setBondState(BluetoothDevice.BOND_BONDED)
        context.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
            .putExtra(BluetoothDevice.EXTRA_DEVICE, bluetoothDevice)
            .putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED))
    }
}
