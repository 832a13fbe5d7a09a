package app.session.repository

import app.dao.PumpDataDao
import app.dao.SessionDao
import com.welvatec.elviepump.storage.db.model.DataSolvaVo
import io.reactivex.Single

/**
 * Manages queries about sessions.
 */
class SessionListRepository(
    private val userSessionDao: SessionDao,
    private val pumpSessionDao: PumpDataDao
) {

    /**
     * Observe the ids of all user sessions.
     * @return A [Single] stream of session ids.
     */
    fun observeUserSessionIds(): Single<List<String>> = userSessionDao.getSessionNamesSingle()

    /**
     * Observe a list of lima session ids associated with a given [systemId].
     * @param systemId The system id to search for.
     * @return A [Single] stream of session ids.
     */
    fun observeLimaSessionIds(systemId: String): Single<List<Int>> =
        pumpSessionDao.getIdsByType(systemId, DataSolvaVo.LIMA)
}
