/*
 * Reports whether a session, identified by the hash of its times and system ID, is known either as
 * a pump profile or among the stored session names.
 */
package sessions

import app.dao.PumpDataDao
import app.dao.SessionDao
import app.session.SessionKey
import app.session2.hashWithTimestamp

class SessionExists(private val pumpSessionDao: PumpDataDao,
                    private val userSessionDao: SessionDao) : (SessionKey, String) -> Boolean {

    // Stored session names may hold several comma-separated hashes each.
    private fun containsSystemId(sessionHash: String): Boolean {
        // Only whole comma-separated pieces match exactly, and with no stored names the result is
        // false.
        return userSessionDao.getSessionNames().flatMap { it.split(",") }.contains(sessionHash)
    }

    override fun invoke(sessionTime: SessionKey, systemId: String): Boolean {
        return hashWithTimestamp(sessionTime.startTime, sessionTime.endTime, systemId).let {
            // The || short-circuits, so session names are loaded only when no profile matches.
            return pumpSessionDao.hasProfile(it) || containsSystemId(it)
        }
    }
}
