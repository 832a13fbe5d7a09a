/*
 * Persists a Puma session's raw configuration and hardware data through the DAO, under an id
 * hashed from the session's start seconds, end seconds and system id. The configuration row is
 * written first, then the hardware row. Each insert is its own DAO call, and this code wraps them
 * in no transaction.
 */
package app.sessionstore

import android.database.SQLException
import app.dao.PumpDataDao
import timber.log.Timber
import app.pump.session.PumaRawDataSession
import app.pump.session.PumpSessionConfiguration
import app.pump.session.PumpSessionHardwareData
import app.pump.storage.PumpSessionConfigurationEntity
import app.pump.storage.PumpSessionHardwareDataEntity
import app.session2.hashWithTimestamp

class SessionStorer(private val pumpSessionDao: PumpDataDao) {

    private fun insertSessionBlob(
        sessionId: String,
        sessionConfiguration: PumpSessionConfiguration
    ) {
        pumpSessionDao.insertProfile(
            PumpSessionConfigurationEntity(
                configuration = sessionConfiguration.configuration,
                pumpSessionId = sessionId
            )
        )
    }

    private fun insertSessionSummary(
        sessionId: String,
        sessionHardware: PumpSessionHardwareData
    ) {
        pumpSessionDao.insertSetting(
            PumpSessionHardwareDataEntity(
                hardwareData = sessionHardware.hardwareData,
                pumpSessionId = sessionId
            )
        )
    }

    fun saveSessionData(data: PumaRawDataSession) {

        // Both rows carry this id as pumpSessionId, so the configuration and hardware data of one
        // session can be matched to each other.
        val sessionId = hashWithTimestamp(data.startDateInSeconds, data.endDateInSeconds,
            data.systemId)

        // An SQLException from either insert is logged and passed on, so the caller stops before
        // it deletes the session from the pump.
        try {
            insertSessionBlob(sessionId, data.sessionConfigurationData)
            insertSessionSummary(sessionId, data.sessionHardwareData)
        } catch (e: SQLException) {
            Timber.e(e)
            throw e
        }
    }
}
