/*
 * Adapts the generic shifter to PumaRawDataSession. It reads and writes that session's
 * epoch-second start and end fields and uses the validator's isYear1970 check.
 */
package pump.timeshift

import com.welvatec.elviepump.data.domain.device.SolvaVo
import app.pump.session.PumaRawDataSession
import datetime.TimeValidity
import datetime.toInstant
import java.time.Instant

/**
 * Null analytics is passed to the base class, so shifts on these sessions send no analytics events
 * and leave only the Timber log from logShift.
 */
class PumaSessionTimeShifter(
    phoneTime: Instant,
    pumpTime: Instant,
    private val validator: TimeValidity
) : SessionTimeShifter<PumaRawDataSession>(phoneTime, pumpTime, null) {

    override val solvaVo: SolvaVo = SolvaVo.PUMA

    override fun isShiftable(instant: Instant): Boolean = validator.isYear1970(instant)

    override fun getTimestamps(session: PumaRawDataSession): Pair<Instant, Instant> =
        Pair(toInstant(session.startDateInSeconds), toInstant(session.endDateInSeconds))

    override fun withTimestamps(
        session: PumaRawDataSession,
        newTimestamps: Pair<Instant, Instant>
    ): PumaRawDataSession = session.copy(
        startDateInSeconds = newTimestamps.first.epochSecond,
        endDateInSeconds = newTimestamps.second.epochSecond
    )
}
