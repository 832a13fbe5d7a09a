package viewmodel

import alerts.ObserveAlertsUseCase
import androidx.lifecycle.ViewModel
import app.alerts.mapDomainAlerts
import domain.Alert
import kotlinx.coroutines.flow.Flow

/**
 * The account screens' host: gives the pump alerts to show over whichever account screen is open.
 */
internal class AccountViewModel(
    private val observeAlertsUseCase: ObserveAlertsUseCase
) : ViewModel() {

    val alerts: Flow<Alert>
        get() = observeAlertsUseCase(ObserveAlertsUseCase.Params()).mapDomainAlerts()
}
