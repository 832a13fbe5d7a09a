/*
 * Formats a pumping duration as zero-padded minutes and seconds joined by a colon, with "--:--" as
 * the shared empty value.
 */
package app.pump.state

import app.pump.session.remainderSeconds
import app.pump.session.secondsToMinutes
import com.welvatec.elviepump.data.domain.model.DomainPumpState
import domain.PumpStatus
import java.text.DecimalFormat

data class PumpingTime(
    val text: String
) {
    /**
     * Each part is padded to at least two digits: 3 and 7 give "03:07", while 125 minutes stays
     * "125".
     */
    constructor(minutes: Int, seconds: Int) : this(
        TWO_DIGIT_FORMAT.format(minutes),
        TWO_DIGIT_FORMAT.format(seconds)
    )

    private constructor(minutes: String, seconds: String) : this("$minutes:$seconds")

    companion object {
        private val TWO_DIGIT_FORMAT = DecimalFormat("00")
        private val EMPTY = PumpingTime("--", "--")

        fun empty() = EMPTY

        // Placeholder time while the pump is off
        fun fromPumpStatus(domainPumpStatus: PumpStatus, seconds: Int) =
            if (domainPumpStatus.pumpState == DomainPumpState.OFF_STATE) {
                empty()
            } else {
                // Any state other than OFF_STATE formats the given seconds, split into minutes and
                // remainder by the session helpers.
                PumpingTime(seconds.secondsToMinutes(), seconds.remainderSeconds())
            }
    }
}
