/*
 * Adapts the generic shifter to PumaSession, whose start and end live in the nested
 * pumpSessionMetadata rather than on the session itself. Timestamps count as shiftable when the
 * validator's isYear1970 check holds, and analytics events carry the PUMA value.
 */
package pump.timeshift

import analytics.tracking.AnalyticsTracker
import app.pump.session.PumaSession
import com.welvatec.elviepump.data.domain.device.SolvaVo
import datetime.TimeValidity
import datetime.toInstant
import java.time.Instant

class PumaDetailedSessionTimeShifter(
    phoneTime: Instant,
    pumpTime: Instant,
    analytics: AnalyticsTracker,
    private val validator: TimeValidity
) : SessionTimeShifter<PumaSession>(phoneTime, pumpTime, analytics) {

    override val solvaVo: SolvaVo = SolvaVo.PUMA

    override fun isShiftable(instant: Instant): Boolean = validator.isYear1970(instant)

    override fun getTimestamps(session: PumaSession): Pair<Instant, Instant> =
        Pair(
            toInstant(session.pumpSessionMetadata.startDateInSeconds),
            toInstant(session.pumpSessionMetadata.endDateInSeconds)
        )

    /**
     * Both levels are copied, so the new dates land in a fresh metadata object. The rest of the
     * session and its metadata stay as they were.
     */
    override fun withTimestamps(
        session: PumaSession,
        newTimestamps: Pair<Instant, Instant>
    ): PumaSession =
        session.copy(
            pumpSessionMetadata = session.pumpSessionMetadata.copy(
                startDateInSeconds = newTimestamps.first.epochSecond,
                endDateInSeconds = newTimestamps.second.epochSecond
            )
        )
}
