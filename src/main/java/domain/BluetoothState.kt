package domain

/**
 * What stands between the user and connecting a pump, named after the button shown for it: the
 * new-pump button when Bluetooth is ready, otherwise the step that is still needed.
 */
enum class BluetoothState {
    NewPumpButton,
    BluetoothPermissionButton,
    TurnOnBluetoothButton,
    LocationPermissionButton,
    LocationServiceButton
}
