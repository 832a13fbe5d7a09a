package presentation

import bluetooth.BluetoothManager

/**
 * Open for subclassing; declares no members of its own.
 */
open class BluetoothInteractor(private val bluetoothManager: BluetoothManager) : PasswordResetInteractor {
}
