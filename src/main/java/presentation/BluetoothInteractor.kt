/*
 * Open, memberless PasswordResetInteractor that takes a PumpApi at construction.
 */
package presentation

import app.pump2.PumpApi

open class BluetoothInteractor(private val bluetoothManager: PumpApi) : PasswordResetInteractor {
}
