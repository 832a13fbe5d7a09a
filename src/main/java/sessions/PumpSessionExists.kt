/*
 * Checks for a stored pump profile under the hash built from a session's start time, end time and
 * system ID.
 */
package sessions

import app.dao.PumpDataDao
import app.session.SessionKey
import app.session2.hashWithTimestamp

class PumpSessionExists(private val pumpSessionDao: PumpDataDao) : (SessionKey, String) -> Boolean {

    override fun invoke(sessionTime: SessionKey, systemId: String): Boolean {
        // The inner return exits invoke directly.
        return hashWithTimestamp(sessionTime.startTime, sessionTime.endTime, systemId).let { sessionHash ->
            return pumpSessionDao.hasProfile(sessionHash)
        }
    }
}
