package app.alerts

import alerts.ObserveAlertsUseCase
import domain.Alert
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps alert results to alerts, logging and skipping failures.
 */
internal fun Flow<ObserveAlertsUseCase.Result>.mapDomainAlerts(): Flow<Alert> =
    object : Flow<Alert> {
        override suspend fun collect(collector: FlowCollector<Alert>) {
            // Each collect subscribes upstream again; failures are logged and skipped, not
            // rethrown.
            this@mapDomainAlerts.collect(DomainAlertCollector(collector))
        }
    }
