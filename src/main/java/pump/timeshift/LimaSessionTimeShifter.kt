/*
 * Adapts the generic shifter to LimaSession, whose start and end are plain epoch-second fields.
 * They are read as Instants and written back through copy. A timestamp counts as shiftable when
 * the validator's isYear2000 check holds, and analytics events carry the LIMA value.
 */
package pump.timeshift

import analytics.tracking.AnalyticsTracker
import app.pump.session.LimaSession
import com.welvatec.elviepump.data.domain.device.SolvaVo
import datetime.TimeValidity
import datetime.toInstant
import java.time.Instant

class LimaSessionTimeShifter(
    phoneTime: Instant,
    pumpTime: Instant,
    analytics: AnalyticsTracker,
    private val validator: TimeValidity
) : SessionTimeShifter<LimaSession>(phoneTime, pumpTime, analytics) {

    override val solvaVo: SolvaVo = SolvaVo.LIMA

    /**
     * The same test is applied both to the pump time and to each session timestamp.
     */
    override fun isShiftable(instant: Instant): Boolean = validator.isYear2000(instant)

    override fun getTimestamps(session: LimaSession): Pair<Instant, Instant> =
        Pair(toInstant(session.startDateInSeconds), toInstant(session.endDateInSeconds))

    /**
     * Only the two date fields change; copy keeps every other field of the session.
     */
    override fun withTimestamps(
        session: LimaSession,
        newTimestamps: Pair<Instant, Instant>
    ): LimaSession = session.copy(
        startDateInSeconds = newTimestamps.first.epochSecond,
        endDateInSeconds = newTimestamps.second.epochSecond
    )
}
