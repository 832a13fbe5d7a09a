/*
 * Lets an alert collector receive use-case results by forwarding each success's alert downstream
 * and logging then dropping each failure. Every value is cast to Result, so a value of another
 * type throws.
 */
package app.alerts

import alerts.ObserveAlertsUseCase
import domain.Alert
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

@Suppress("UNCHECKED_CAST")
internal class DomainAlertCollector<T>(private val collector: FlowCollector<Alert>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as ObserveAlertsUseCase.Result).let {
            when (it) {
                is ObserveAlertsUseCase.Result.Success -> it.alert
                is ObserveAlertsUseCase.Result.Failure -> {
                    Timber.e("Error while observing alerts: ${it.throwable}")
                    // Null skips the emit below, so a failure never reaches the downstream
                    // collector.
                    null
                }
            }
        }?.also { collector.emit(it) }
    }
}
