/*
 * Copies raw session data from the Lima device into the session repository for each missing order
 * id, oldest first, at LOW priority. invoke gets the system id and missing order ids, then
 * syncSessions walks the ids. For each id, loadPage finds the matching repository session id, and
 * uploadSession reads the device bytes and saves them under it.
 */
package app.missingids

import app.injection2.LimaManager
import app.injection2.PumpState2.Idle
import app.session.repository.PumpSessionRepository
import com.welvatec.elviepump.data.domain.device.SolvaVo.LIMA
import debug.sync.logHardwareSessionCount
import debug.sync.logHardwareSyncComplete
import debug.sync.logHardwareSyncStart
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import timber.log.Timber
import scheduling.Priority.LOW
import analytics.Analytics

class LimaSessionSyncUseCase(
    private val limaManager: LimaManager,
    private val missingIds: DeviceMissingIdsProvider,
    private val sessionsRepository: PumpSessionRepository,
    private val analytics: Analytics
) : () -> Completable {

    /**
     * Unlike the metadata sync, errors are logged inside syncSessions. Here they are then
     * swallowed, and the run stops once the device first reports Idle.
     */
    override fun invoke(): Completable {
        return missingIds.invoke(LOW)
            .doOnSuccess { analytics.logHardwareSyncStart(LIMA) }
            .flatMapCompletable { (systemId, sessionIds) -> syncSessions(systemId, sessionIds) }
            .doOnComplete { analytics.logHardwareSyncComplete(LIMA) }
            .takeUntil(awaitLimaConnection())
            .onErrorComplete()
    }

    private fun awaitLimaConnection() = limaManager.deviceStates()
        .filter { it == Idle }
        .take(1)
        .ignoreElements()

    /**
     * If the repository holds no session for this order id, the Maybe is empty and
     * flatMapCompletable completes, so that id is skipped without a device read.
     */
    private fun loadPage(
        systemId: String,
        orderId: Int
    ): Maybe<String> {
            return sessionsRepository.observeLimaSessionId(systemId, orderId)
        }

    private fun uploadSession(orderId: Int, sessionId: String): Completable {
        // The save's return value is dropped by ignoreElement; only success or failure is passed
        // on.
        return limaManager.readBytes(orderId)
            .map { data -> sessionsRepository.saveHardwareData(sessionId, data, orderId) }
            .doOnSuccess { Timber.tag("DT_DEVICE_SYNC").i("$LIMA hardware data") }
            .ignoreElement()
    }

    private fun syncSessions(systemId: String, sessionIds: List<Int>): Completable {
        Timber.tag("DT_DEVICE_SYNC").i("$LIMA hardware data number of sessions ${sessionIds.size}")
        // The count is logged before the empty check, so zero is still recorded.
        analytics.logHardwareSessionCount(sessionIds.size, LIMA)
        return when {
            sessionIds.isEmpty() -> Completable.complete()
            else -> Observable
                .fromIterable(sessionIds.sorted())
                .concatMapCompletable { orderId ->
                    loadPage(systemId, orderId)
                        .flatMapCompletable { pumpSessionId -> uploadSession(orderId,pumpSessionId) }
                }
                .doOnError { e -> Timber.tag("DT_DEVICE_SYNC").e("$LIMA Fetching hardware data error $e") }
        }
    }
}
