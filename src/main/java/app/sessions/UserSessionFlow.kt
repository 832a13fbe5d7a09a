/*
 * Adapts a flow of nullable session entities into domain sessions by wrapping the collector,
 * converting each non-null value with toPumpSession and passing nulls through unchanged.
 */
package app.sessions

import app.pump.storage.UserSessionEntity
import app.pump.storage.toPumpSession
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import domain.DomainUserSession

class UserSessionFlow(
    private val upstream: Flow<UserSessionEntity?>
) : Flow<DomainUserSession?> {
    override suspend fun collect(collector: FlowCollector<DomainUserSession?>) {
        upstream.collect(object : FlowCollector<UserSessionEntity?> {
            override suspend fun emit(value: UserSessionEntity?) {
                collector.emit(value?.toPumpSession())
            }
        })
    }
}
