package app.di2

import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import timber.log.Timber

/**
 * Whether the phone may open one more pump connection, judged from the devices it already holds
 * over GATT (the pump itself not counted): at most two pumps at once, and a LIMA only alone.
 */
class CanConnect(private val application: Application) : (PumpInfo) -> Boolean {

    override operator fun invoke(pumpInfo: PumpInfo): Boolean {
        val manager = application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        val others = try {
            manager.getConnectedDevices(BluetoothProfile.GATT).count { it.address != pumpInfo.macAddress.value }
        } catch (e: SecurityException) {
            // Without BLUETOOTH_CONNECT the links can't be listed; the connect attempt decides.
            Timber.w(e, "Connected devices unknown")
            return true
        }
        return if (pumpInfo.type == SolvaVo.LIMA) others == 0 else others < 2
    }
}
