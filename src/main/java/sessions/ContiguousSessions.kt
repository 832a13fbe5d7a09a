/*
 * Loads the user sessions between a key's start and end times and converts them to domain
 * sessions.
 */
package sessions

import app.config.ConfigReader
import app.dao.SessionDao
import app.pump.storage.toPumpSessions
import app.session.SessionKey
import domain.DomainUserSession

class ContiguousSessions(private val userSessionDao: SessionDao,
                         private val configuration: ConfigReader) : (SessionKey) -> List<DomainUserSession> {

    /**
     * The value of session.contiguous_duration is read from configuration on every call and passed
     * to the query as its third argument.
     */
    override fun invoke(sessionTime: SessionKey): List<DomainUserSession> =
        userSessionDao.getSessionsInRange(sessionTime.startTime,
                                          sessionTime.endTime,
                                          configuration.getInt("session.contiguous_duration")).toPumpSessions()
}
