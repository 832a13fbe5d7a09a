/*
 * Reads the pump's clock, compares it with the phone's and rewrites it when they drift apart.
 * synchronize asks the pump for its time and records the last connection in preferences when
 * isPumpYear2000 holds. It then logs a status event, and goes on to set the time only when
 * isClockDrifted reports drift. Setting sends a phone time captured once, then reads the clock
 * back and fails with IncorrectTimeException if it still drifts. Every pump call goes through the
 * state source's session, and a failed or wrongly typed response ends the chain with an error.
 */
package app.inject.settings

import analytics.tracking.AnalyticsTracker
import app.injection2.PumpStateSource
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.model.MacAddress
import com.welvatec.elviepump.libraries.bluetooth.core.exception.IncorrectTimeException
import datetime.Clock
import datetime.TimeValidity
import io.reactivex.Completable
import io.reactivex.Single
import java.time.Instant
import pump.response.DateTimeResponse
import pump.response.SetTimeResponse

internal class PumpTimeSynchronizerImpl(
    private val timeManager: Clock,
    private val pumpPreferences: PumpPreferences,
    private val timeShifterValidator: TimeValidity,
    private val analytics: AnalyticsTracker
) : PumpTimeSynchronizer {

    override fun synchronize(characteristicsListener: PumpStateSource, macAddress: MacAddress): Completable {
        return readTimeResponse(characteristicsListener)
            .flatMap { timeResponse: DateTimeResponse -> resolveTimes(timeResponse, macAddress) }
            .doOnSuccess { (currentTime, currentPhoneTime) ->
                analytics.logTimeSyncStatus(
                    timeShifterValidator,
                    currentTime,
                    currentPhoneTime
                )
            }
            .flatMapCompletable { (currentTime, currentPhoneTime) ->
                if (timeShifterValidator.isClockDrifted(currentTime, currentPhoneTime)) {
                    // Only drift leads to a write; a year-2000 pump time alone causes nothing here
                    // unless isClockDrifted also holds for it.
                    syncTime(characteristicsListener)
                } else {
                    Completable.complete()
                }
            }
    }

    /**
     * The same phoneTime serves both the write and the later check, so the read-back pump time is
     * compared with the moment of writing, not of reading back.
     */
    private fun syncTime(stateSource: PumpStateSource): Completable {
        val phoneTime = timeManager.nowInstant()
        return readTimeToSet(stateSource, phoneTime)
            .flatMap { readTimeResponse(stateSource) }
            .flatMapCompletable { timeResponse -> checkTimeDrift(timeResponse, phoneTime) }
    }

    /**
     * The SetTimeResponse is only checked for its type; syncTime discards it and reads the clock
     * again.
     */
    private fun readTimeToSet(stateSource: PumpStateSource, phoneTime: Instant) =
        stateSource.getSession().sendTimeToSet(phoneTime)
            .map { response -> expectResponse<SetTimeResponse>(response) }

    /**
     * expectResponse rethrows a failure's error and throws IllegalStateException for any other
     * value type, and map turns either into an error on the Single.
     */
    private fun readTimeResponse(stateSource: PumpStateSource) =
        stateSource.getSession().sendTimeRequest()
            .map { response -> expectResponse<DateTimeResponse>(response) }

    private fun checkTimeDrift(
        timeResponse: DateTimeResponse,
        phoneTime: Instant
    ): Completable {
        // The exception carries the read-back pump time and the phone time, both as epoch seconds.
        return if (timeShifterValidator.isClockDrifted(timeResponse.toInstant(), phoneTime)) {
            Completable.error(IncorrectTimeException(timeResponse.toInstant().epochSecond, phoneTime.epochSecond))
        } else {
            Completable.complete()
        }
    }

    /**
     * Phone time is taken after the pump's reply has arrived. On a year-2000 pump time, the MAC
     * value is stored with the pump and phone epoch seconds. The pair is wrapped in Single.just so
     * it chains through flatMap.
     */
    private fun resolveTimes(
        timeResponse: DateTimeResponse,
        pumpMacAddress: MacAddress
    ): Single<Pair<Instant, Instant>> {
        val pumpTime = timeResponse.toInstant()
        val phoneTime = timeManager.nowInstant()
        if (timeShifterValidator.isPumpYear2000(pumpTime)) {
            pumpPreferences.setLastConnection(pumpMacAddress.value, pumpTime.epochSecond, phoneTime.epochSecond)
        }
        return Single.just(Pair(pumpTime, phoneTime))
    }

}
