/*
 * Turns login, pump-connection and Bluetooth state into a Flow of the home button action: a
 * logged-out user gets SignInButton, a logged-in user with a pump connected gets
 * LastSessionConnectedButton, and otherwise each Bluetooth state becomes a Connect action with its
 * text key. flatMapLatest drops the inner flow whenever the outer value changes, so logging out
 * stops the pump and Bluetooth tracking.
 */
package app.home.usecase

import analytics.onboarding.toTextKey
import app.home2.ButtonAction
import app.injection.domain.BluetoothStateSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import settings.providers.PreferenceFlowProvider

class ObserveHomeActionUseCase(
    private val observeUserLoggedIn: PreferenceFlowProvider,
    private val observeAnyPumpConnected: ObserveAnyPumpConnectedUseCase,
    private val observeBluetoothState: BluetoothStateSource
) : () -> Flow<ButtonAction> {

    override fun invoke(): Flow<ButtonAction> = observeUserLoggedIn.invoke().flatMapLatest {
        if (it) pumpingActions() else flowOf(ButtonAction.SignInButton)
    }

    private fun pumpingActions() = observeAnyPumpConnected.invoke().flatMapLatest {
        if (it) flowOf(ButtonAction.LastSessionConnectedButton) else connectingActions()
    }

    private fun connectingActions() = observeBluetoothState.invoke().map {
        ButtonAction.Connect(it.toTextKey())
    }
}
