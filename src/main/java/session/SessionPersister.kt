/*
 * Stores a LimaSession as a new user session plus a pump record linked to it, and returns the new
 * user session id.
 */
package session

import app.dao.PumpDataDao
import app.dao.SessionDao
import app.pump.session.LimaSession
import app.pump.storage.toEntity
import app.session3.PumpSessionMapper
import app.session3.UserSessionFactory

class SessionPersister(
    private val userSessionDao: SessionDao,
    private val pumpSessionDao: PumpDataDao,
    private val pumpSessionDataMapper: PumpSessionMapper,
    private val userSessionDataMapper: UserSessionFactory
) : (LimaSession) -> String {

    override fun invoke(limaSession: LimaSession): String {
        val userSession = userSessionDataMapper.createUserSession(limaSession)
        userSessionDao.insertSession(userSession.toEntity())
        // Runs after the insert because the pump record is built with the new user session's id.
        val pumpSessionWithUserId = pumpSessionDataMapper.createPumpSession(userSession.id, limaSession)
        pumpSessionDao.updateRecord(pumpSessionWithUserId.toEntity())
        return userSession.id
    }
}
