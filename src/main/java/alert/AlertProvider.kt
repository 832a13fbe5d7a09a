/*
 * Maps an alert type and a pump side to a presenter that emits alerts of that kind. Each presenter
 * is built lazily on its first request and then reused, so state a presenter keeps between
 * emissions lives as long as this provider. Battery, bottle, connection-lost and personalize
 * alerts keep one instance per side, while timer and first-session alerts are shared by both
 * sides. Callers get an AlertPresenter and use its observe and reset methods without knowing the
 * concrete class.
 */
package alert

import com.welvatec.elviepump.alert.legacy.AlertType
import app.config.ConfigReader
import app.pump2.PumpApi
import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import firstsession.AlertPresenter
import firstsession.FirstSessionAlert
import firstsession.FirstSessionBridge
import cydetia.SessionTimer
import settings.providers.PreferenceBooleanProvider

class AlertProvider(
    private val bluetoothManager: PumpApi,
    private val timerInteractor: SessionTimer,
    private val firstSessionBridge: FirstSessionBridge,
    private val configuration: ConfigReader,
    private val pumpPreferences: PumpPreferences,
    private val sessionsRepository: SessionsRepository,
    private val isUserLoggedInUseCase: PreferenceBooleanProvider
) {
    /**
     * Each lazy field is created on first access and cached, so repeated requests for the same
     * type and side return the same object and share its state.
     */
    private val batteryPumaPrimary by lazy { BatteryPumaAlert(bluetoothManager, configuration, pumpPreferences, 0) }
    private val batteryPumaSecondary by lazy { BatteryPumaAlert(bluetoothManager, configuration, pumpPreferences, 1) }
    private val bottlePrimary by lazy { BottleAlert(bluetoothManager, pumpPreferences, 0) }
    private val bottleSecondary by lazy { BottleAlert(bluetoothManager, pumpPreferences, 1) }
    private val connectionPumaPrimary by lazy {
        ConnectionLostAlertPresenter(bluetoothManager, pumpPreferences, 0, isUserLoggedInUseCase)
    }
    private val connectionPumaSecondary by lazy {
        ConnectionLostAlertPresenter(bluetoothManager, pumpPreferences, 1, isUserLoggedInUseCase)
    }
    private val timer by lazy { TimerAlertPresenter(timerInteractor) }
    private val firstSession by lazy { FirstSessionAlert(firstSessionBridge, pumpPreferences) }
    private val personalizePrimary by lazy { PersonalizeAlert(bluetoothManager, pumpPreferences, 0, sessionsRepository) }
    private val personalizeSecondary by lazy { PersonalizeAlert(bluetoothManager, pumpPreferences, 1, sessionsRepository) }

    /**
     * The side argument is ignored for TIMER and FIRST_SESSION, and any other enum value not
     * listed throws IllegalArgumentException instead of returning a presenter.
     */
    fun alertFor(alertType: AlertType, side: Int): AlertPresenter {
        return when (alertType) {
            AlertType.BATTERY_PUMA -> batteryAlert(side)
            AlertType.BOTTLE -> bottleAlert(side)
            AlertType.CONNECTION_PUMA -> connectionAlert(side)
            AlertType.TIMER -> timer
            AlertType.FIRST_SESSION -> firstSession
            AlertType.PERSONALIZE -> personalize(side)
            else -> throw IllegalArgumentException("Requested wrong alertType: $alertType")
        }
    }

    /**
     * Only side 0 selects the primary instance, so any other value (1, 2, -1) gets the secondary
     * one; the same rule holds in the three helpers below.
     */
    private fun personalize(side: Int) =
        if (side == 0) personalizePrimary else personalizeSecondary

    private fun batteryAlert(side: Int) =
        if (side == 0) batteryPumaPrimary else batteryPumaSecondary

    private fun bottleAlert(side: Int) =
        if (side == 0) bottlePrimary else bottleSecondary

    private fun connectionAlert(side: Int) =
        if (side == 0) connectionPumaPrimary else connectionPumaSecondary
}
