/*
 * Builds a shifter for one pump, identified by its MAC address. All shifters share one validator,
 * and the Lima and detailed Puma shifters also share the analytics tracker. Each create call reads
 * both reference times from PumpPreferences again, so a shifter keeps whatever offset the
 * preferences held when it was created.
 */
package pump.timeshift

import analytics.tracking.AnalyticsTracker
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.model.MacAddress
import datetime.TimeValidity
import datetime.toInstant

/**
 * TimeShifterFactory provides methods to get shifters for specific pumps and sessions types.
 */
class TimeShifterFactory(
    private val pumpPreferences: PumpPreferences,
    private val timeShifterValidator: TimeValidity,
    private val analytics: AnalyticsTracker
) {

    /**
     * The stored connected time is used as the pump time, and the stored current time is used as
     * the phone time. Swapping them would flip the sign of the gap, and isShiftRequired would then
     * skip every session.
     */
    private fun getPumpTimeSeconds(macAddress: String): Long =
        pumpPreferences.getPumpConnectedTime(macAddress)

    private fun getPhoneTimeSeconds(macAddress: String): Long =
        pumpPreferences.getPumpCurrentTime(macAddress)

    fun createLimaShifter(macAddress: MacAddress): LimaSessionTimeShifter =
        LimaSessionTimeShifter(
            phoneTime = toInstant(getPhoneTimeSeconds(macAddress.value)),
            pumpTime = toInstant(getPumpTimeSeconds(macAddress.value)),
            analytics = analytics,
            validator = timeShifterValidator
        )

    /**
     * No analytics is passed here because PumaSessionTimeShifter takes none.
     */
    fun createPumaShifter(macAddress: MacAddress): PumaSessionTimeShifter =
        PumaSessionTimeShifter(
            phoneTime = toInstant(getPhoneTimeSeconds(macAddress.value)),
            pumpTime = toInstant(getPumpTimeSeconds(macAddress.value)),
            validator = timeShifterValidator
        )

    fun createPumaDetailedShifter(macAddress: MacAddress): PumaDetailedSessionTimeShifter =
        PumaDetailedSessionTimeShifter(
            phoneTime = toInstant(getPhoneTimeSeconds(macAddress.value)),
            pumpTime = toInstant(getPumpTimeSeconds(macAddress.value)),
            analytics = analytics,
            validator = timeShifterValidator
        )
}
