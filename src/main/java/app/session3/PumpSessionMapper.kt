/*
 * Builds a domain PumpSession from a LimaSession and links it to the user session id the caller
 * supplies. Most fields copy across unchanged, and solvaVo is fixed to LIMA.
 */
package app.session3

import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.PumpSession
import app.pump.session.LimaSession
import app.session2.hashWithSystemId

class PumpSessionMapper {

    /**
     * The id here equals the entry that UserSessionFactory adds to limaPumpSessionIds for the same
     * LimaSession, because both call hashWithSystemId on the same sessionId and systemId.
     */
    fun createPumpSession(userSessionId: String, limaSession: LimaSession): PumpSession {
        // The id combines sessionId with systemId through hashWithSystemId. orderId keeps the
        // unhashed sessionId. runtime takes the runtime.
        return PumpSession(
            id = hashWithSystemId(limaSession.sessionId, limaSession.systemId),
            systemId = limaSession.systemId,
            startedAtInSeconds = limaSession.startDateInSeconds,
            finishedAtInSeconds = limaSession.endDateInSeconds,
            firmwareVersion = limaSession.firmwareVersion,
            hardwareVersion = limaSession.hardwareVersion,
            userSessionId = userSessionId,
            runtime = limaSession.runtime,
            orderId = limaSession.sessionId,
            solvaVo = SolvaVo.LIMA
        )
    }
}
