/*
 * Stores, lists and deletes pump error reports through a DAO. It turns raw pump error bytes plus
 * pump, app and time details into entities, and maps stored entities back to domain errors.
 * storeError calls the DAO directly, while deletion waits until its Single is subscribed.
 */
package app.sessions

import app.dao.HistoryTagDao
import app.pump.storage.PumpErrorEntity
import app.pump.storage.toPumpErrorEntity
import app.pump.storage.toPumpErrorModel
import app.text3.TextProvider
import datetime.Clock
import domain.PumpError
import io.reactivex.Single

class PumpErrorRepository(
    private val pumpErrorDao: HistoryTagDao,
    private val deviceUtilImpl: TextProvider,
    private val timeManager: Clock
) {
    fun storeError(
        byteArray: ByteArray,
        pumpID: String,
        hardwareVersion: String,
        firmwareVersion: String
    ) {
        // The app version and paired device type come from the text provider's subtitle and
        // caption. The timestamp marks when the error is stored, in clock seconds.
        val appVersion = deviceUtilImpl.getSubtitle()
        val pairedDeviceType = deviceUtilImpl.getCaption()
        val retrievedDateTime = timeManager.currentSeconds()

        val pumpErrorEntity = PumpErrorEntity(
            pumpID = pumpID,
            hardwareVersion = hardwareVersion,
            firmwareVersion = firmwareVersion,
            appVersion = appVersion,
            retrievedDateTime = retrievedDateTime,
            pairedDeviceType = pairedDeviceType,
            exception = byteArray
        )

        pumpErrorDao.insertTag(pumpErrorEntity)
    }

    fun deletePumpError(pumpError: PumpError): Single<Unit> =
        Single.fromCallable {
            // The domain error is mapped back to an entity before it reaches the DAO.
            val pumpErrorEntity = pumpError.toPumpErrorEntity()
            pumpErrorDao.deleteTag(pumpErrorEntity)
        }

    fun getPumpErrors(): Single<List<PumpError>> =
        pumpErrorDao.getAllTags().map { pumpErrorEntities ->
            pumpErrorEntities.map { pumpErrorEntity ->
                pumpErrorEntity.toPumpErrorModel()
            }
        }
}
