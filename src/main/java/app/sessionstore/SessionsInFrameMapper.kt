/*
 * Adapts ContiguousSessions into a function of PumaSession, so SessionStateResolver can call it
 * directly. The lookup key uses only the session's start and end seconds, not its systemId.
 */
package app.sessionstore

import domain.DomainUserSession
import app.pump.session.PumaSession
import sessions.ContiguousSessions
import app.session.SessionKey

class SessionsInFrameMapper(private val getSessionsInFrame: ContiguousSessions) :
    (PumaSession) -> List<DomainUserSession> {
    override fun invoke(pumaSession: PumaSession): List<DomainUserSession> {
        return getSessionsInFrame(pumaSession.toSessionKey())
    }

    private fun PumaSession.toSessionKey(): SessionKey {
        return SessionKey(
            pumpSessionMetadata.startDateInSeconds,
            pumpSessionMetadata.endDateInSeconds
        )
    }
}
