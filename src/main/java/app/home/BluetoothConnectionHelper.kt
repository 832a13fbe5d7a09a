/*
 * Walks the user through Bluetooth setup before a pump connection screen opens. tryConnect reads
 * the current BluetoothState once and dispatches to one step: a permission request, a visit to app
 * settings, an enable-Bluetooth request, a location check, or the connection screen. Each step
 * that succeeds calls tryConnect again through a weak reference to the activity. The flow
 * therefore advances state by state until it reaches NewPumpButton, a step fails, or the activity
 * has been collected. The two subclasses differ only in which connection screen they open.
 */
package app.home

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import app.injection.domain.BluetoothStateSource
import app.settings.PumpPreferences
import com.welvatec.elviepump.ui.permissions.CoarseLocationPermissionActivity
import com.welvatec.elviepump.util.LocationSettingsChecker
import domain.BluetoothState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import timber.log.Timber
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger

sealed class BluetoothConnectionHelper(
    private val preferences: PumpPreferences,
    private val observeBluetoothState: BluetoothStateSource,
    private val locationUtilFactory: LocationSettingsChecker.Factory,
    private val sdkVersion: Int
) {

    protected abstract fun openConnectionScreen(activity: Activity)

    /**
     * Opens the new-pump flow when no pumps are saved yet, otherwise the auto-connection flow.
     */
    class PairedPumpConnectionHelper(
        private val preferences: PumpPreferences,
        observeBluetoothState: BluetoothStateSource,
        locationUtilFactory: LocationSettingsChecker.Factory,
        sdkVersion: Int
    ) : BluetoothConnectionHelper(preferences, observeBluetoothState, locationUtilFactory, sdkVersion) {

        override fun openConnectionScreen(activity: Activity) {
            if (preferences.getSavedPumps().isEmpty()) {
                VellaTorLauncher.openNewEvlaLia(activity)
            } else {
                VellaTorLauncher.openAutoConnection(activity)
            }
        }
    }

    /**
     * Always opens the new-pump flow, even when pumps are already saved.
     */
    class NewPumpConnectionHelper(
        preferences: PumpPreferences,
        observeBluetoothState: BluetoothStateSource,
        locationUtilFactory: LocationSettingsChecker.Factory,
        sdkVersion: Int
    ) : BluetoothConnectionHelper(preferences, observeBluetoothState, locationUtilFactory, sdkVersion) {

        override fun openConnectionScreen(activity: Activity) {
            VellaTorLauncher.openNewEvlaLia(activity)
        }
    }

    private val requestCounter = AtomicInteger(0) // Ensures unique request ID

    /**
     * Registers the callback under a new key and launches it; the launcher unregisters itself
     * when its result arrives, so repeated requests leave no registrations behind.
     */
    private fun <I, O> ComponentActivity.launchOnce(
        keyPrefix: String,
        contract: ActivityResultContract<I, O>,
        input: I,
        onResult: (O) -> Unit
    ) {
        // lateinit lets the callback below refer to the very launcher it is being registered as,
        // which it needs in order to unregister itself.
        lateinit var launcher: ActivityResultLauncher<I>
        // One counter is shared by all prefixes, so a permission request followed by an enable
        // request registers "bluetooth_permission_0" and then "enable_bluetooth_1".
        launcher = activityResultRegistry.register("${keyPrefix}_${requestCounter.getAndIncrement()}", contract) { result ->
            launcher.unregister()
            onResult(result)
        }
        launcher.launch(input)
    }

    private fun openAppSettings(activity: ComponentActivity) {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity.packageName, null)
        }

        val weakRef = WeakReference(activity)

        // The settings screen's result code is ignored; only the Bluetooth state read afterwards
        // decides what happens next.
        activity.launchOnce("permission_settings", ActivityResultContracts.StartActivityForResult(), intent) {
            // Retrying only once the state has left BluetoothPermissionButton prevents a loop,
            // since tryConnect would otherwise send the user straight back to settings.
            if (runBlocking { observeBluetoothState().first() != BluetoothState.BluetoothPermissionButton }) {
                weakRef.get()?.let { tryConnect(it) }
            }
        }
    }

    private fun requestBluetoothAccess(activity: ComponentActivity) {
        // Once a denial has been recorded, the system dialog is skipped and the user goes to app
        // settings, where the permission can still be granted.
        if (!preferences.isBluetoothPermissionDenied()) {
            requestBluetoothConnectPermission(activity)
        } else {
            openAppSettings(activity)
        }
    }

    private fun requestBluetoothConnectPermission(activity: ComponentActivity) {
        // BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions only from API 31; below
        // that, this step just logs and the flow stops.
        if (sdkVersion >= Build.VERSION_CODES.S) {
            val weakRef = WeakReference(activity)

            activity.launchOnce("bluetooth_permission", ActivityResultContracts.RequestMultiplePermissions(), bluetoothPermissions) { permissionsMap ->
                if (permissionsMap.containsValue(java.lang.Boolean.FALSE)) {
                    // Refusing either of the two permissions counts as a denial and ends the flow;
                    // the next tryConnect then goes to app settings.
                    preferences.setBluetoothPermissionDenied()
                } else {
                    weakRef.get()?.let { tryConnect(it) }
                }
            }
        } else {
            Timber.w("Tried to ask for Bluetooth permissions for API $sdkVersion")
        }
    }

    private fun enableBluetooth(activity: ComponentActivity) {
        // From API 31, launching this request needs BLUETOOTH_CONNECT; catching the
        // SecurityException turns a missing grant into a log entry and ends the flow.
        try {
            val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
            val weakRef = WeakReference(activity)

            activity.launchOnce("enable_bluetooth", ActivityResultContracts.StartActivityForResult(), enableBluetoothIntent) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    weakRef.get()?.let { tryConnect(it) }
                }
            }
        } catch (e: SecurityException) {
            Timber.w("Tried to request enabling Bluetooth without BLUETOOTH_CONNECT permission", e)
        }
    }

    private fun waitForBluetoothReady(activity: ComponentActivity) {
        val weakRef = WeakReference(activity)

        // The checker decides when to call back, and the flow retries only if the activity still
        // exists.
        locationUtilFactory.createChecker(activity).checkSettings {
            weakRef.get()?.let { tryConnect(it) }
        }
    }

    private fun requestLocationPermission(activity: ComponentActivity) {
        val intent = Intent(activity, CoarseLocationPermissionActivity::class.java).apply {
            putExtra("permission_code", 2000)
        }

        val weakRef = WeakReference(activity)

        // Only RESULT_OK from the permission activity resumes the flow; any other result leaves it
        // stopped.
        activity.launchOnce("location_permission", ActivityResultContracts.StartActivityForResult(), intent) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                weakRef.get()?.let { tryConnect(it) }
            }
        }
    }

    fun tryConnect(activity: ComponentActivity) {
        // Blocks the calling thread until the state source emits its first value, so the dispatch
        // below works on one fixed snapshot.
        val currentState = runBlocking { observeBluetoothState().first() }

        when (currentState) {
            BluetoothState.NewPumpButton -> openConnectionScreen(activity)
            BluetoothState.BluetoothPermissionButton -> requestBluetoothAccess(activity)
            BluetoothState.LocationPermissionButton -> requestLocationPermission(activity)
            BluetoothState.TurnOnBluetoothButton -> enableBluetooth(activity)
            BluetoothState.LocationServiceButton -> waitForBluetoothReady(activity)
            else -> {} // No-op for other states
        }
    }

    companion object {
        /**
         * Both permissions are requested together, so the result map holds one entry per
         * permission.
         */
        private val bluetoothPermissions: Array<String> = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    }
}
