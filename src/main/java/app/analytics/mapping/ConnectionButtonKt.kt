/*
 * Maps each BluetoothState to the string key for its button text.
 */
package app.analytics.mapping

import domain.BluetoothState

/**
 * With no else branch, this when must cover every state to compile; note that the two location
 * keys use the device_info prefix, not connection.
 */
fun BluetoothState.toButtonTextKey(): String = when (this) {
    BluetoothState.NewPumpButton -> "connection.button_new_pump"
    BluetoothState.BluetoothPermissionButton -> "connection.button_bluetooth_permission"
    BluetoothState.TurnOnBluetoothButton -> "connection.button_turn_on_bluetooth"
    BluetoothState.LocationPermissionButton -> "device_info.button_location_permission"
    BluetoothState.LocationServiceButton -> "device_info.button_location_service"
}
