/*
 * Builds the two upload request shapes for a pump session. The short record carries the hardware
 * blob; the detail adds volumes, battery, temperatures, and the metadata and configuration blobs.
 * Both use the app version given at construction and a device model read once per mapper. Both
 * format start and finish seconds as UTC strings through DateFormatter. Byte arrays are sent as
 * Base64 text with the DEFAULT flag, which inserts line breaks.
 */
package app.mapping

import android.os.Build
import android.util.Base64
import app.api.request.CreateLimaSessionRequest
import app.api.request.CreatePumaSessionRequest
import datetime.DateFormatter
import domain.PumpSession
import domain.PumpSessionConfiguration
import domain.PumpSessionHardwareData

class PumpSessionMapper constructor(
    private val versionName: String
) {
    /**
     * Joins manufacturer and model with one space, so manufacturer X with model Y gives "X Y".
     */
    private val deviceModel: String = Build.MANUFACTURER + " " + Build.MODEL

    /**
     * The arguments are positional and must follow the constructor order of
     * CreateLimaSessionRequest; swapping two values of the same type would still compile.
     */
    internal fun toPumpSessionRecord(pumpSession: PumpSession, hardwareData: PumpSessionHardwareData) =
        CreateLimaSessionRequest(
            pumpSession.id,
            pumpSession.userSessionId,
            pumpSession.systemId,
            DateFormatter.formatUtc(pumpSession.startedAtInSeconds),
            DateFormatter.formatUtc(pumpSession.finishedAtInSeconds),
            pumpSession.runtime,
            versionName,
            pumpSession.firmwareVersion,
            pumpSession.hardwareVersion,
            deviceModel,
            Base64.encodeToString(hardwareData.hardwareData, Base64.DEFAULT),
            pumpSession.orderId
        )

    /**
     * Temperatures are converted to Float; the other fields pass through unchanged, apart from the
     * dates and the Base64 fields.
     */
    internal fun toPumpSessionDetail(
        pumpSession: PumpSession,
        hardwareData: PumpSessionHardwareData,
        configuration: PumpSessionConfiguration
    ) = CreatePumaSessionRequest(
        pumpSession.id,
        pumpSession.userSessionId,
        pumpSession.systemId,
        DateFormatter.formatUtc(pumpSession.startedAtInSeconds),
        DateFormatter.formatUtc(pumpSession.finishedAtInSeconds),
        pumpSession.runtime,
        pumpSession.valnoRo,
        pumpSession.bottleSize,
        pumpSession.volumeStart,
        pumpSession.volumeEnd,
        pumpSession.volumeRangeStart,
        pumpSession.volumeRangeEnd,
        pumpSession.batteryLevelStart,
        pumpSession.batteryLevelEnd,
        pumpSession.temperatureStart.toFloat(),
        pumpSession.temperatureEnd.toFloat(),
        versionName,
        pumpSession.firmwareVersion,
        pumpSession.hardwareVersion,
        pumpSession.bleSpecVersion,
        deviceModel,
        Base64.encodeToString(pumpSession.metadata, Base64.DEFAULT),
        Base64.encodeToString(hardwareData.hardwareData, Base64.DEFAULT),
        Base64.encodeToString(configuration.configuration, Base64.DEFAULT)
    )
}
