/*
 * Maps each RxBleClient state to a single BluetoothState value.
 */
package app.injection.domain

import android.os.Build
import com.polidea.rxandroidble2.RxBleClient
import domain.BluetoothState

fun RxBleClient.State.toConnectionState(): BluetoothState {
    return when (this) {
        RxBleClient.State.LOCATION_SERVICES_NOT_ENABLED -> BluetoothState.LocationServiceButton
        // On Android S (API 31) and later a missing permission is reported as a Bluetooth
        // permission; earlier versions report it as a location permission.
        RxBleClient.State.LOCATION_PERMISSION_NOT_GRANTED -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BluetoothState.BluetoothPermissionButton
        } else {
            BluetoothState.LocationPermissionButton
        }

        // Only READY maps to NewPumpButton; every other state, such as BLUETOOTH_NOT_ENABLED,
        // falls to TurnOnBluetoothButton.
        RxBleClient.State.READY -> BluetoothState.NewPumpButton
        else -> BluetoothState.TurnOnBluetoothButton
    }
}
