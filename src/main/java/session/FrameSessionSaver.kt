/*
 * Saves a LimaSession against an existing user session. Only the first session of the list is
 * used: its pump record is written through updateRecord, then the user session updated with the
 * LimaSession data is passed to getSessionId. The original id is returned.
 */
package session

import app.dao.PumpDataDao
import app.dao.SessionDao
import app.pump.session.LimaSession
import app.pump.storage.toEntity
import domain.DomainUserSession
import app.session3.PumpSessionMapper
import app.session3.UserSessionFactory

class FrameSessionSaver(
    private val userSessionDao: SessionDao,
    private val pumpSessionDao: PumpDataDao,
    private val pumpSessionDataMapper: PumpSessionMapper,
    private val userSessionDataMapper: UserSessionFactory
) : (List<DomainUserSession>, LimaSession) -> String {

    override fun invoke(userSessionsInFrame: List<DomainUserSession>, limaSession: LimaSession): String {
        // first() throws NoSuchElementException on an empty list.
        val userSession = userSessionsInFrame.first()
        val pumpSession = pumpSessionDataMapper.createPumpSession(userSession.id, limaSession)
        pumpSessionDao.updateRecord(pumpSession.toEntity())
        val updatedUserSession = userSessionDataMapper.updateUserSession(userSession, limaSession)
        userSessionDao.getSessionId(updatedUserSession.toEntity())
        return userSession.id
    }
}
