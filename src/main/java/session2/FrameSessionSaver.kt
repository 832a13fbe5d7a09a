/*
 * Saves pump data against an existing user session and returns that session's id. invoke takes the
 * first session of the frame and writes the pump record mapped for its id through PumpDataDao. It
 * then merges the pump data into that user session with UserSessionFactory and passes the merged
 * entity to SessionDao.
 */
package session2

import app.dao.PumpDataDao
import app.dao.SessionDao
import app.pump.session.PumaSession
import app.pump.storage.toEntity
import app.session.SessionMapper
import app.session.UserSessionFactory
import domain.DomainUserSession

class FrameSessionSaver(
    private val userSessionDao: SessionDao,
    private val pumpSessionDao: PumpDataDao,
    private val pumpSessionDataMapper: SessionMapper,
    private val userSessionDataMapper: UserSessionFactory
) : (List<DomainUserSession>, PumaSession, Boolean) -> String {

    override fun invoke(userSessionsInFrame: List<DomainUserSession>, pumaSession: PumaSession, isAutoCorrection: Boolean): String {
        // first() throws NoSuchElementException on an empty list, so callers must pass at least
        // one session; any later sessions in the list are ignored.
        val userSession = userSessionsInFrame.first()
        insertPumpSession(userSession.id, pumaSession)
        updateUserSession(userSession, pumaSession, isAutoCorrection)
        return userSession.id
    }

    private fun insertPumpSession(sessionId: String, pumaSession: PumaSession) {
        val pumpSession = pumpSessionDataMapper.toUserSession(sessionId, pumaSession)
        pumpSessionDao.updateRecord(pumpSession.toEntity())
    }

    private fun updateUserSession(userSession: DomainUserSession, pumaSession: PumaSession, isAutoCorrection: Boolean) {
        val updatedUserSession = userSessionDataMapper.mergeSession(userSession, pumaSession, isAutoCorrection)
        userSessionDao.getSessionId(updatedUserSession.toEntity())
    }
}
