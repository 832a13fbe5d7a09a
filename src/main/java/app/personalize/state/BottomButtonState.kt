/*
 * Bottom button state; by default it holds NewPumpButton and is disabled.
 */
package app.personalize.state

import domain.BluetoothState

data class BottomButtonState(
    val domainBluetoothState: BluetoothState = BluetoothState.NewPumpButton,
    val isButtonEnabled: Boolean = false
)
