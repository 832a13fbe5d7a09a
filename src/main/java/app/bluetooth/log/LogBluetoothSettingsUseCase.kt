/*
 * Logs how many Bluetooth devices are in use as one debug analytics event. It runs only on SDK 31
 * and above, and only when BLUETOOTH_CONNECT is granted. The work runs on the default dispatcher.
 * The class is itself a suspend function, so a caller just invokes it, and the SDK level comes in
 * through the constructor.
 */
package app.bluetooth.log

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import analytics.tracking.AnalyticsTracker
import app.analytics.FigmaAnalyticsDebugEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LogBluetoothSettingsUseCase(
    private val application: Application,
    private val figmaAnalytics: AnalyticsTracker,
    private val sdkVersion: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        withContext(Dispatchers.Default) {
            // BLUETOOTH_CONNECT is a runtime permission only from API 31, so on older levels the
            // use case returns without logging anything.
            if (sdkVersion < 31) return@withContext
            // Without the permission nothing is sent at all, rather than an event with zero
            // counts.
            if (ContextCompat.checkSelfPermission(
                    application,
                    Manifest.permission.BLUETOOTH_CONNECT,
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                val manager =
                    application.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
                val connectedDevices: Int = manager.getConnectedDevices(BluetoothProfile.GATT).size
                // The bonded set is read as nullable, so a missing set reaches the event as null
                // instead of being counted as zero.
                val knownDevices: Int? = manager.adapter.bondedDevices?.size
                figmaAnalytics.reportDeviceCounts(
                    connectedDevices,
                    knownDevices,
                )
            }
        }
    }

    private fun AnalyticsTracker.reportDeviceCounts(connectedDevices: Int, knownDevices: Int?) {
        // Both counts are sent as strings, and a null known count becomes the text "null" through
        // the string template.
        this.logDebugEvent(
            FigmaAnalyticsDebugEvent(
                "bluetooth_devices",
                null,
                mapOf(
                    "number_of_connected_ble_devices" to "$connectedDevices",
                    "number_of_known_ble_devices" to "$knownDevices",
                ),
            ),
        )
    }

}
