package app.session.repository

import app.dao.PumpDataDao
import app.pump.storage.PumpSessionHardwareDataEntity
import com.welvatec.elviepump.storage.db.model.DataSolvaVo
import io.reactivex.Maybe

/**
 * Manages lima pump session data tables
 */
class PumpSessionRepository(
    private val pumpSessionDao: PumpDataDao
) {

    /**
     * Observe the lima session associated with a specific [systemId] and [sessionId].
     * @param systemId The system id to search for.
     * @param sessionId The session identifier.
     * @return A [Maybe] tied to the given [systemId] and [sessionId]
     */
    fun observeLimaSessionId(systemId: String, sessionId: Int): Maybe<String> = Maybe.defer {
        // Deferred so the DAO lookup runs on each subscription, not when the Maybe is built.
        val sessionKey = pumpSessionDao.buildDataKey(systemId, DataSolvaVo.LIMA, sessionId)
        // A null key completes empty instead of emitting, since a Maybe cannot carry null.
        if (sessionKey != null) {
            Maybe.just(sessionKey)
        } else {
            Maybe.empty()
        }
    }

    /**
     * Saves pump hardware data associated with a pump session id.
     * @param pumpSessionId The pump session id.
     * @param hardwareData The pump hardware data.
     */
    fun saveHardwareData(pumpSessionId: String, hardwareData: ByteArray, payloadSize: Int?): Long {
        // Returns the DAO insert result; payloadSize may be null.
        return pumpSessionDao.insertSetting(
            PumpSessionHardwareDataEntity(
                hardwareData = hardwareData,
                pumpSessionId = pumpSessionId,
                orderId = payloadSize
            )
        )
    }
}
