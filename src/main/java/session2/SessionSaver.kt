/*
 * Creates a new user session from a pump session, stores it, then stores the pump record under the
 * new session's id. The user session is saved first because its id, generated by
 * UserSessionFactory.createSession, is the key that the pump record is mapped with.
 */
package session2

import app.dao.PumpDataDao
import app.dao.SessionDao
import app.pump.session.PumaSession
import app.pump.storage.toEntity
import app.session.SessionMapper
import app.session.UserSessionFactory

/**
 * Класс сохранения данных сессии в БД
 * Принимает [PumaSession], а возвращает идентификатор сохранённой сессии
 * */
class SessionSaver(
    private val userSessionDao: SessionDao,
    private val pumpSessionDao: PumpDataDao,
    private val pumpSessionDataMapper: SessionMapper,
    private val userSessionDataMapper: UserSessionFactory
) : (PumaSession) -> String {

    override fun invoke(pumaSession: PumaSession): String {
        val sessionId = saveUserSession(pumaSession)
        insertPumpSession(sessionId, pumaSession)
        return sessionId
    }

    /**
     * The pump record is linked to the user session only through sessionId, in the same way as in
     * FrameSessionSaver.
     */
    private fun insertPumpSession(sessionId: String, pumaSession: PumaSession) {
        val pumpSession = pumpSessionDataMapper.toUserSession(sessionId, pumaSession)
        pumpSessionDao.updateRecord(pumpSession.toEntity())
    }

    private fun saveUserSession(pumaSession: PumaSession): String {
        val session = userSessionDataMapper.createSession(pumaSession)
        userSessionDao.insertSession(session.toEntity())
        return session.id
    }
}
