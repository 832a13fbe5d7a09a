package com.welvatec.elviepump.ui.home

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.DaggerAppComponent
import app.home.HomeViewModel
import app.home2.Event
import com.polidea.rxandroidble2.RxBleClient
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.R
import com.welvatec.elviepump.feature.vellator.activity.VellaTorActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.SimulatedBleClient

/**
 * Home's connect takes one step toward a connection at a time, by the Bluetooth state the BLE
 * client reports: Bluetooth off asks to turn it on; on Android 12+ missing scan/connect permissions
 * are requested, and once refused the next connect sends the user to the app's settings; with
 * everything in place the pairing screen opens. Each step's success takes the next one.
 */
@RunWith(AndroidJUnit4::class)
class HomeConnectTest {

    @Test
    fun connectAsksForBluetoothThenPermissionsThenOpensThePairing() {
        val app = ApplicationProvider.getApplicationContext<PumpApplication>()
        app.appSettings.setRefreshToken("refresh")
        val ble = (PumpApplication.applicationComponent as DaggerAppComponent).rxBleClient as SimulatedBleClient
        ble.radio = RxBleClient.State.BLUETOOTH_NOT_ENABLED
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        try {
            val home = controller.get()
            val fragment = home.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeFragment
            val screen = ViewModelProvider(fragment, fragment.viewModelFactory)[HomeViewModel::class.java].processor
            val connect = {
                shadowOf(Looper.getMainLooper()).idle()
                screen.dispatch(Event.ActionButtonClicked(screen.state.value.action))
                shadowOf(Looper.getMainLooper()).idle()
            }

            connect()
            val enable = shadowOf(home).nextStartedActivityForResult.intent
            assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.action)

            // The user turns Bluetooth on; RxAndroidBle reports a missing scan permission this way.
            ble.radio = RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED
            shadowOf(home).receiveResult(enable, Activity.RESULT_OK, null)
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(home).lastRequestedPermission
            assertArrayEquals(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions)

            // Refused: the next connect opens the app's settings instead of asking again.
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
            connect()
            val settings = shadowOf(home).nextStartedActivityForResult.intent
            assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)

            // Granted there: back from the settings the pairing opens.
            ble.radio = RxBleClient.State.READY
            shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(VellaTorActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        } finally {
            controller.close()
        }
    }
}
