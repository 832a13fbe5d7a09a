package app.sessions

import app.pump.storage.UserSessionEntity
import app.pump.storage.toPumpSession
import os.f_2
import os.g_2
import domain.DomainUserSession

class UserSessionFlow(
    private val upstream: f_2<UserSessionEntity?>
) : f_2<DomainUserSession?> {
    /**
     * Nothing is collected until this is called, and each upstream value is converted as it
     * arrives.
     */
    override suspend fun a(collector: g_2<DomainUserSession?>) {
        upstream.a(object : g_2<UserSessionEntity?> {
            override suspend fun emit(value: UserSessionEntity?) {
                // A null entity is emitted as null, so the collector still sees that no session
                // exists.
                collector.emit(value?.toPumpSession())
            }
        })
    }
}
