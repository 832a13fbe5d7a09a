package app.session3

import com.welvatec.elviepump.data.domain.device.SolvaVo
import domain.PumpSession
import app.pump.session.LimaSession
import sessionid.hashWithSystemId

class PumpSessionMapper {

    fun createPumpSession(userSessionId: String, limaSession: LimaSession): PumpSession {
        // The id combines sessionId with systemId through hashWithSystemId. formattedId keeps the
        // unhashed sessionId. durationLeft takes the runtime.
        return PumpSession(
            id = limaSession.sessionId.hashWithSystemId(limaSession.systemId),
            systemId = limaSession.systemId,
            startDateInSeconds = limaSession.startDateInSeconds,
            endDateInSeconds = limaSession.endDateInSeconds,
            firmwareVersion = limaSession.firmwareVersion,
            hardwareVersion = limaSession.hardwareVersion,
            userSessionId = userSessionId,
            durationLeft = limaSession.runtime,
            formattedId = limaSession.sessionId,
            type = SolvaVo.LIMA
        )
    }
}
