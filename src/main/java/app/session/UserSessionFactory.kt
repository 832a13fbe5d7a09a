/*
 * Builds and grows DomainUserSession records from sessions reported by the pump. createSession
 * starts a user session from one device session. mergeSession folds a later device session into an
 * existing one: it widens the time span, adds per-side volume and duration, and appends the device
 * session's hashed id. Both methods take updatedAtInSeconds from the injected Clock, utcOffset
 * from OffsetFormatter and rawOffsetInMillis from EpochTimes. mergeSession also reports each
 * merge, and any skipped volume merge, as debug events through AnalyticsTracker.
 */
package app.session

import analytics.tracking.AnalyticsTracker
import app.analytics.FigmaAnalyticsDebugEvent
import app.pump.session.PumaSession
import app.pump.session.PumpSessionMetadata
import app.schedulers.VolumeConverter
import app.session2.appendSessionId
import app.session2.hashWithTimestamp
import com.welvatec.elviepump.data.domain.device.ValnoRo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import datetime.EpochTimes
import datetime.OffsetFormatter
import datetime.Clock
import domain.DomainUserSession
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

class UserSessionFactory(
    private val timeManager: Clock,
    private val zoneManager: EpochTimes,
    private val formatterManager: OffsetFormatter,
    private val analytics: AnalyticsTracker,
) {

    /**
     * Volume and duration go only to the side matching metadata.side. For example, a left-side
     * session with volumeEnd 120 and runtime 300 gives left 120 ml and 300, right 0 and 0.
     * syncedAtInSeconds starts at 0 and limaPumpSessionIds is empty, while pumaPumpSessionIds
     * holds only this device session's hash.
     */
    fun createSession(deviceSession: PumaSession): DomainUserSession {
        // The id is a fresh random UUID, not the device hash, so two calls for the same device
        // session produce two distinct user sessions.
        val sessionId = UUID.randomUUID().toString()
        return DomainUserSession(
            id = sessionId,
            startedAtInSeconds = deviceSession.pumpSessionMetadata.startDateInSeconds,
            finishedAtInSeconds = deviceSession.pumpSessionMetadata.endDateInSeconds,
            updatedAtInSeconds = timeManager.currentSeconds(),
            syncedAtInSeconds = 0L,
            utcOffset = formatterManager.formatWithOffset(deviceSession.pumpSessionMetadata.startDateInSeconds),
            rawOffsetInMillis = zoneManager.currentOffsetMillis(),
            totalVolumeLeftInMl = deviceSession.pumpSessionMetadata.volumeOfSide(
                ValnoRo.LEFT
            ),
            totalVolumeRightInMl = deviceSession.pumpSessionMetadata.volumeOfSide(
                ValnoRo.RIGHT
            ),
            totalVolumeLeftInOz = VolumeConverter.toFluidOunces(
                deviceSession.pumpSessionMetadata.volumeOfSide(ValnoRo.LEFT)
            ),
            totalVolumeRightInOz = VolumeConverter.toFluidOunces(
                deviceSession.pumpSessionMetadata.volumeOfSide(ValnoRo.RIGHT)
            ),
            durationLeft = deviceSession.pumpSessionMetadata.durationForSide(ValnoRo.LEFT),
            durationRight = deviceSession.pumpSessionMetadata.durationForSide(ValnoRo.RIGHT),
            limaPumpSessionIds = emptyList(),
            pumaPumpSessionIds = listOf(
                hashWithTimestamp(
                    startDateInSeconds = deviceSession.pumpSessionMetadata.startDateInSeconds,
                    endDateInSeconds = deviceSession.pumpSessionMetadata.endDateInSeconds,
                    systemId = deviceSession.systemId
                )
            ),
            isRemovedByUser = false,
        )
    }

    /**
     * Returns a copy of domainUserSession. The time span, offsets, durations and id list are
     * updated on every call. The four volume totals change only when shouldMergeVolume holds.
     */
    fun mergeSession(
        domainUserSession: DomainUserSession,
        pumaSession: PumaSession,
        isUserSession: Boolean
    ): DomainUserSession {
        // The merged span covers both sessions. For example, an existing 1000–1600 and a device
        // session 1500–2000 give 1000–2000, and a device session lying inside the existing span
        // leaves the span unchanged.
        val actualStartDate = min(
            pumaSession.pumpSessionMetadata.startDateInSeconds,
            domainUserSession.startedAtInSeconds
        )
        val actualEndDate = max(
            pumaSession.pumpSessionMetadata.endDateInSeconds,
            domainUserSession.finishedAtInSeconds
        )
        // Uses the merged start, as createSession uses the session start.
        val actualUserId = formatterManager.formatWithOffset(actualStartDate)
        // The offset is read again at merge time and replaces the stored rawOffsetInMillis.
        val timezoneOffset = zoneManager.currentOffsetMillis()
        // Volumes are not added to a user session that was edited by the user
        val shouldMergeVolume = !(isUserSession && domainUserSession.editedByUser == true)
        // editedByUser is compared with true, so null counts as not edited. Volumes are skipped
        // only when isUserSession and editedByUser are both true, and only that case emits the
        // MERGE_FORBIDDEN event.
        if (!shouldMergeVolume) {
            logMergeForbidden(domainUserSession, pumaSession)
        }

        // The ml and oz totals are added separately, with oz converted from this device session's
        // ml. The stored oz total is therefore a sum of per-session conversions. Durations are
        // added whether or not volumes are.
        return domainUserSession.copy(
            startedAtInSeconds = actualStartDate,
            finishedAtInSeconds = actualEndDate,
            updatedAtInSeconds = timeManager.currentSeconds(),
            utcOffset = actualUserId,
            rawOffsetInMillis = timezoneOffset,
            totalVolumeLeftInMl = domainUserSession.totalVolumeLeftInMl
                .addIf(shouldMergeVolume) { pumaSession.pumpSessionMetadata.volumeOfSide(ValnoRo.LEFT) },
            totalVolumeRightInMl = domainUserSession.totalVolumeRightInMl
                .addIf(shouldMergeVolume) { pumaSession.pumpSessionMetadata.volumeOfSide(ValnoRo.RIGHT) },
            totalVolumeLeftInOz = domainUserSession.totalVolumeLeftInOz
                .addIf(shouldMergeVolume) { VolumeConverter.toFluidOunces(pumaSession.pumpSessionMetadata.volumeOfSide(ValnoRo.LEFT)) },
            totalVolumeRightInOz = domainUserSession.totalVolumeRightInOz
                .addIf(shouldMergeVolume) { VolumeConverter.toFluidOunces(pumaSession.pumpSessionMetadata.volumeOfSide(ValnoRo.RIGHT)) },
            durationLeft = domainUserSession.durationLeft + pumaSession.pumpSessionMetadata.durationForSide(
                ValnoRo.LEFT
            ),
            durationRight = domainUserSession.durationRight + pumaSession.pumpSessionMetadata.durationForSide(
                ValnoRo.RIGHT
            ),
            pumaPumpSessionIds = pumaSession.getSessionIds(domainUserSession),
        ).also { updatedSession ->
            logSessionUpdate(
                oldSession = domainUserSession,
                newStartInSeconds = actualStartDate,
                newEndInSeconds = actualEndDate
            )
        }
    }

    /**
     * The id comes from start, end and systemId, the same inputs SessionMapper uses for id.
     */
    private fun PumaSession.getSessionIds(domainUserSession: DomainUserSession): List<String> {
        val targetSessionId = hashWithTimestamp(
            startDateInSeconds = pumpSessionMetadata.startDateInSeconds,
            endDateInSeconds = pumpSessionMetadata.endDateInSeconds,
            systemId = systemId
        )
        return domainUserSession.pumaPumpSessionIds.appendSessionId(targetSessionId)
    }

    /**
     * Compares the stored side with the enum's code, so runtime counts for one side only. A side
     * code that matches neither LEFT nor RIGHT adds 0 to both.
     */
    private fun PumpSessionMetadata.durationForSide(side: ValnoRo): Int {
        return if (this.side == side.code) {
            runtime
        } else {
            0
        }
    }

    /**
     * The value is a lambda, so the device volume is computed only when the merge is allowed.
     */
    private fun Int.addIf(condition: Boolean, value: () -> Int): Int {
        return if (condition) {
            this + value()
        } else {
            this
        }
    }

    /**
     * Same rule as the Int version, applied to the fluid-ounce totals.
     */
    private fun Double.addIf(condition: Boolean, value: () -> Double): Double {
        return if (condition) {
            this + value()
        } else {
            this
        }
    }

    /**
     * Uses volumeEnd as the session's volume, only for the matching side and only when it is
     * positive. For example, side LEFT with volumeEnd 0 or -5 gives 0 for both sides.
     */
    private fun PumpSessionMetadata.volumeOfSide(side: ValnoRo): Int {
        return if (this.side == side.code && volumeEnd > 0) {
            volumeEnd
        } else {
            0
        }
    }

    /**
     * Logs both spans through timeManager.formatEpoch, so the event shows the user session and the
     * rejected device session side by side.
     */
    private fun logMergeForbidden(domainUserSession: DomainUserSession, pumaSession: PumaSession) {
        analytics.logDebugEvent(
            FigmaAnalyticsDebugEvent(
                name = "DEBUG_MILK_VOLUME_MERGE_FORBIDDEN",
                additionalParameters = mapOf(
                    "userSessionStart" to timeManager.formatEpoch(domainUserSession.startedAtInSeconds),
                    "userSessionEnd" to timeManager.formatEpoch(domainUserSession.finishedAtInSeconds),
                    "pumpSessionStart" to timeManager.formatEpoch(pumaSession.pumpSessionMetadata.startDateInSeconds),
                    "pumpSessionEnd" to timeManager.formatEpoch(pumaSession.pumpSessionMetadata.endDateInSeconds),
                ),
                solvaVo = SolvaVo.PUMA
            )
        )
    }

    /**
     * Runs on every merge after the copy is built, pairing the stored span with the merged one.
     */
    private fun logSessionUpdate(
        oldSession: DomainUserSession,
        newStartInSeconds: Long,
        newEndInSeconds: Long
    ) {
        analytics.logDebugEvent(
            FigmaAnalyticsDebugEvent(
                name = "update_user_session",
                additionalParameters = mapOf(
                    "old_start_time" to timeManager.formatEpoch(oldSession.startedAtInSeconds),
                    "old_end_time" to timeManager.formatEpoch(oldSession.finishedAtInSeconds),
                    "new_start_time" to timeManager.formatEpoch(newStartInSeconds),
                    "new_end_time" to timeManager.formatEpoch(newEndInSeconds),
                ),
                solvaVo = SolvaVo.PUMA
            )
        )
    }
}
