/*
 * Maps each Bluetooth connection button state to the text key for its label; adding a state needs
 * a new branch here before this compiles.
 */
package analytics.onboarding

import domain.BluetoothState

fun BluetoothState.toTextKey(): String =
    when (this) {
        // Unlike the other buttons, NewPumpButton reuses a key from the home last-session section.
        BluetoothState.NewPumpButton -> "home.last_session.not_connected.button"
        BluetoothState.BluetoothPermissionButton -> "connection.button_bluetooth_permission"
        BluetoothState.TurnOnBluetoothButton -> "connection.button_turn_on_bluetooth"
        BluetoothState.LocationPermissionButton -> "device_info.button_location_permission"
        BluetoothState.LocationServiceButton -> "device_info.button_location_service"
    }
