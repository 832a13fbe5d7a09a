/*
 * Decides how to handle a Puma session read from the pump. If a session with the same start/end
 * key and system id is already stored, it returns AlreadyStored. Otherwise it looks up user
 * sessions in the same time frame and either creates and saves a new session or updates the ones
 * found, wrapping the saver's result in the matching SessionResolution.
 */
package app.sessionstore

import app.pump.session.PumaSession
import sessions.SessionExists
import session2.FrameSessionSaver
import session2.SessionSaver
import app.session.SessionKey
import sessionevent.SessionResolution

class SessionStateResolver(
    private val isSessionStored: SessionExists,
    private val getSessionsInFrame: SessionsInFrameMapper,
    private val createAndSaveSession: SessionSaver,
    private val createAndUpdateSession: FrameSessionSaver
) {

    private fun PumaSession.checkSessionStored(): Boolean {
        return isSessionStored(
            SessionKey(
                pumpSessionMetadata.startDateInSeconds,
                pumpSessionMetadata.endDateInSeconds
            ),
            systemId
        )
    }

    private fun PumaSession.buildSessionState(
        dataIncluded: Boolean
    ): SessionResolution {

        val sessionsInFrame = getSessionsInFrame(this)

        // A null list and an empty list both lead to a new session, and dataIncluded is passed
        // only to the update path.
        return if (sessionsInFrame.isNullOrEmpty()) {
            SessionResolution.SessionCreated(createAndSaveSession(this))
        } else {
            SessionResolution.SessionUpdated(
                createAndUpdateSession(
                    sessionsInFrame, this, dataIncluded
                )
            )
        }
    }

    fun resolveSessionState(pumaSession: PumaSession, dataIncluded: Boolean): SessionResolution {

        return if (pumaSession.checkSessionStored())  {
            SessionResolution.AlreadyStored
        } else {
            pumaSession.buildSessionState(dataIncluded)
        }
    }
}
