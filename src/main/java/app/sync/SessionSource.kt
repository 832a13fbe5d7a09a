package app.sync

import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.PumpSession

/**
 * SessionUploader rejects any fetched session whose solvaVo differs from this one.
 */
interface SessionSource {

    suspend fun fetchSessions(): List<PumpSession>

    val solvaVo: SolvaVo

    suspend fun uploadSession(session: PumpSession)
}
