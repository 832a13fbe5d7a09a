/*
 * Adapts the coordinator's RxJava alert-type stream into a Kotlin Flow, which callers get by
 * invoking this provider.
 */
package alerts

import com.welvatec.elviepump.alert.legacy.AlertType
import firstsession.AlertsCoordinator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

internal class AlertsFlowProvider(private val alertsCoordinator: AlertsCoordinator) :
    () -> Flow<AlertType> {
    override fun invoke(): Flow<AlertType> = alertsCoordinator.alertTypes.asFlow()
}
