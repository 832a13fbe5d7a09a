/*
 * Supplies Lima pump sessions for upload. It reads the local session snapshot from the repository,
 * and for each session loads its summary, maps both into a record and waits for the Lima create
 * call to finish.
 */
package app.sync

import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.remote.service.ApiSessionService
import app.mapping.PumpSessionMapper
import app.sessions.SessionsRepository
import domain.PumpSession
import kotlinx.coroutines.rx2.await

/**
 * Delegate used to perform actual upload operation.
 */
class LimaSessionUploaderDelegate(
    private val sessionsRepository: SessionsRepository,
    private val apiSessionService: ApiSessionService,
    private val pumpSessionDataMapper: PumpSessionMapper
) : SessionSource {

    override val solvaVo = SolvaVo.LIMA

    override suspend fun fetchSessions(): List<PumpSession> = sessionsRepository
        .getPumpSessionsSnapshot()
        .await()

    override suspend fun uploadSession(session: PumpSession) {
        // The !! throws when the repository has no summary for this id, which fails this upload.
        val sessionData = sessionsRepository.getPumpSessionSummary(session.id)!!
        val request = pumpSessionDataMapper.toPumpSessionRecord(session, sessionData)
        apiSessionService.createLimaSession(request).await()
    }
}
