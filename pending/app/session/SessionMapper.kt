package app.session

import app.pump.session.PumaSession
import app.session2.hashWithTimestamp
import domain.PumpSession

/**
 * Turns one device session into a PumpSession record that belongs to the user session
 * userSessionId.
 */
class SessionMapper {

    fun toUserSession(userSessionId: String, pumaSession: PumaSession): PumpSession =
        pumaSession.pumpSessionMetadata.run {
            PumpSession(
                _id = hashWithTimestamp(
                    startDateInSeconds = startDateInSeconds,
                    endDateInSeconds = endDateInSeconds,
                    systemId = pumaSession.systemId
                ),
                id = pumaSession.systemId,
                batteryLevelStart = startBattery,
                batteryLevelEnd = endBattery,
                softwareVersion = formatFirmwareVersion(pumaSession),
                bottleSizeInMl = bottleSize,
                side = side,
                sessionStartedAt = startDateInSeconds,
                sessionEndedAt = endDateInSeconds,
                pumpHardwareVersion = formatHardwareVersion(pumaSession),
                pumpModel = pumaSession.hardwareVersion,
                userSessionId = userSessionId,
                sessionTemperatureStart = startTemperature,
                sessionTemperatureEnd = endTemperature,
                suctionRangeStart = volumeStart,
                suctionRangeEnd = volumeEnd,
                suctionStrengthRangeStart = volumeRangeStart,
                suctionStrengthRangeEnd = volumeRangeEnd,
                durationInSeconds = runtime,
                metadata = metadata
            )
        }

    /**
     * softwareVersion comes from the spec* fields and pumpHardwareVersion from the fv* fields. For
     * example, 2, 1 and 0 give "2.1.0".
     */
    private fun formatFirmwareVersion(pumaSession: PumaSession): String =
        "%s.%s.%s".format(
            pumaSession.pumpSessionMetadata.specMajorVersion,
            pumaSession.pumpSessionMetadata.specMinorVersion,
            pumaSession.pumpSessionMetadata.specPatchVersion
        )

    private fun formatHardwareVersion(pumaSession: PumaSession): String =
        "%s.%s.%s".format(
            pumaSession.pumpSessionMetadata.fvMajorVersion,
            pumaSession.pumpSessionMetadata.fvMinorVersion,
            pumaSession.pumpSessionMetadata.fvPatchVersion
        )
}
