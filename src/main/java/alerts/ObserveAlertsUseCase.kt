/*
 * Turns the coordinator's RxJava stream of dismissed alerts into a Flow of Success or Failure
 * results, invoked like a function with Params. Alert.None and alerts whose name maps to a
 * disallowed AlertType are dropped, and an upstream error becomes a single Failure that ends the
 * flow.
 */
package alerts

import com.welvatec.elviepump.alert.legacy.AlertType
import domain.Alert
import firstsession.AlertsCoordinator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.rx2.asFlow

internal class ObserveAlertsUseCase(private val alertsCoordinator: AlertsCoordinator) :
    (ObserveAlertsUseCase.Params) -> Flow<ObserveAlertsUseCase.Result> {

    data class Params(
        val disallowedAlerts: Set<AlertType> = emptySet(),
        val firmwareAlerts: Boolean = false
    )

    sealed interface Result {
        data class Success(val alert: Alert) : Result
        data class Failure(val throwable: Throwable) : Result
    }

    override fun invoke(params: Params): Flow<Result> = with(params) {
        // Alert.None is compared by identity, so only that exact instance is skipped.
        alertsCoordinator.getDismissedAlerts().asFlow()
            .filter { it !== Alert.None }
            .filterNot { disallowedAlerts.contains(AlertType.fromName(it.name)) }
            .map { Result.Success(it) as Result }
            .catch { emit(Result.Failure(it)) }
            .applyFirmwareAlerts(firmwareAlerts)
    }

    // Starts firmware alert observation when collection begins and clears it when the flow completes.
    private fun <T> Flow<T>.applyFirmwareAlerts(firmwareAlerts: Boolean) =
        if (firmwareAlerts) {
            // These hooks sit after catch, so errors they throw are not turned into Failure;
            // onCompletion also runs on cancellation or error, and each new collection calls
            // observe again.
            onStart { alertsCoordinator.observeFirmwareUpgradeAlerts() }
                .onCompletion { alertsCoordinator.clearFirmwareUpgradeAlerts() }
        } else {
            this
        }
}
