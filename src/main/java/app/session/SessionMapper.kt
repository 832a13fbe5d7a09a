/*
 * Converts a PumaSession read from the pump into a PumpSession record linked to a user session,
 * copying battery, temperature, volume, runtime and metadata fields from its pumpSessionMetadata.
 * The record's id comes from hashWithTimestamp over start, end and systemId, the same inputs
 * UserSessionFactory hashes into pumaPumpSessionIds, so both places work from the same values.
 */
package app.session

import app.pump.session.PumaSession
import app.session2.hashWithTimestamp
import domain.PumpSession

class SessionMapper {

    /**
     * userSessionId ties the record to its DomainUserSession. Inside run, unqualified names such
     * as startBattery, side and runtime resolve against pumpSessionMetadata.
     */
    fun toUserSession(userSessionId: String, pumaSession: PumaSession): PumpSession =
        pumaSession.pumpSessionMetadata.run {
            PumpSession(
                id = hashWithTimestamp(
                    startDateInSeconds = startDateInSeconds,
                    endDateInSeconds = endDateInSeconds,
                    systemId = pumaSession.systemId
                ),
                systemId = pumaSession.systemId,
                batteryLevelStart = startBattery,
                batteryLevelEnd = endBattery,
                bleSpecVersion = formatFirmwareVersion(pumaSession),
                bottleSize = bottleSize,
                valnoRo = side,
                startedAtInSeconds = startDateInSeconds,
                finishedAtInSeconds = endDateInSeconds,
                firmwareVersion = formatHardwareVersion(pumaSession),
                hardwareVersion = pumaSession.hardwareVersion,
                userSessionId = userSessionId,
                temperatureStart = startTemperature,
                temperatureEnd = endTemperature,
                volumeStart = volumeStart,
                volumeEnd = volumeEnd,
                volumeRangeStart = volumeRangeStart,
                volumeRangeEnd = volumeRangeEnd,
                runtime = runtime,
                metadata = metadata
            )
        }

    /**
     * bleSpecVersion comes from the spec* fields and firmwareVersion from the fv* fields. For
     * example, 2, 1 and 0 give "2.1.0".
     */
    private fun formatFirmwareVersion(pumaSession: PumaSession): String =
        "%s.%s.%s".format(
            pumaSession.pumpSessionMetadata.specMajorVersion,
            pumaSession.pumpSessionMetadata.specMinorVersion,
            pumaSession.pumpSessionMetadata.specPatchVersion
        )

    /**
     * Joins the three fv* numbers with dots through %s, so each value prints via toString. The
     * result fills firmwareVersion, while hardwareVersion is copied unchanged from the
     * PumaSession.
     */
    private fun formatHardwareVersion(pumaSession: PumaSession): String =
        "%s.%s.%s".format(
            pumaSession.pumpSessionMetadata.fvMajorVersion,
            pumaSession.pumpSessionMetadata.fvMinorVersion,
            pumaSession.pumpSessionMetadata.fvPatchVersion
        )
}
