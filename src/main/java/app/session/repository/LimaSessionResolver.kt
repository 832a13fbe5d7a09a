package app.session.repository

import app.pump.session.LimaSession
import domain.DomainUserSession
import app.session.SessionKey
import sessionevent.SessionResolution
import session.FrameSessionSaver
import session.SessionPersister
import sessions.ContiguousSessions
import sessions.PumpSessionExists

/**
 * Resolves whether a session should be newly persisted or updated.
 */
class LimaSessionResolver(
    private val isSessionStored: PumpSessionExists,
    private val getSessionsInFrame: ContiguousSessions,
    private val createAndSaveSession: SessionPersister,
    private val createAndUpdateSession: FrameSessionSaver
) {
    /**
     * The frame starts and ends at startTime, so only that exact moment is checked.
     */
    private val LimaSession.isStored: Boolean
        get() = isSessionStored.invoke(SessionKey(startDateInSeconds, startDateInSeconds), systemId)

    /**
     * Resolve the session.
     * @param limaSession The lima session to be resolved.
     */
    fun resolveSession(limaSession: LimaSession): SessionResolution {
        // Sessions already stored are neither saved nor updated again.
        return if (limaSession.isStored) {
            SessionResolution.AlreadyStored
        } else {
            createSession(limaSession)
        }
    }

    /**
     * Creates and saves a new session if no sessions exist in its frame, otherwise the sessions in
     * the frame are updated.
     */
    private fun createSession(limaSession: LimaSession): SessionResolution {
        // Uses the same startTime-only frame as the stored check.
        val completeSessions = limaSession.fetchCompleteSessionsInFrame()
        // Existing sessions in the frame are updated with this session; a new session is saved
        // only when the frame is empty.
        return if (completeSessions.isNotEmpty()) {
            SessionResolution.SessionUpdated(
                id = createAndUpdateSession(
                    userSessionsInFrame = completeSessions,
                    limaSession = limaSession
                )
            )
        } else {
            SessionResolution.SessionCreated(createAndSaveSession(limaSession))
        }
    }

    private fun LimaSession.fetchCompleteSessionsInFrame(): List<DomainUserSession> =
        getSessionsInFrame.invoke(SessionKey(startDateInSeconds, startDateInSeconds))
}
