/*
 * Supplies Puma pump sessions for upload. It reads all sessions from the repository, and for each
 * one loads both its summary and its full session record. It maps them into a detail request and
 * waits for the Puma create call to finish.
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
class PumaSessionUploaderDelegate(
    private val sessionsRepository: SessionsRepository,
    private val apiSessionService: ApiSessionService,
    private val pumpSessionDataMapper: PumpSessionMapper
) : SessionSource {

    override val solvaVo = SolvaVo.PUMA

    override suspend fun fetchSessions(): List<PumpSession> = sessionsRepository
        .observeAllPumpSessions()
        .await()

    override suspend fun uploadSession(session: PumpSession) {
        // Either !! throws when its lookup returns null, which fails this upload.
        val sessionData = sessionsRepository.getPumpSessionSummary(session.id)!!
        val sessionDetail = sessionsRepository.getPumpSessionById(session.id)!!
        val request = pumpSessionDataMapper.toPumpSessionDetail(session, sessionData, sessionDetail)
        apiSessionService.createPumaSession(request).await()
    }
}
