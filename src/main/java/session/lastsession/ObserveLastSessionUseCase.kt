/*
 * Builds a stream that holds the latest user session as a LastSession for display, or null when
 * there is none. invoke follows the localization flow. For each localization it follows the
 * repository's last session, and for each session it follows the relative date formatter.
 * flatMapLatest sits at each level, so a newer upstream value cancels the older inner work. The
 * session's pump type is inferred from which id list is longer, and that type decides whether the
 * side is read from durations or from volumes.
 */
package session.lastsession

import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import com.welvatec.elviepump.data.domain.device.SolvaVo
import datetime.RelativeTimeFormatter
import datetime.TimeFormatter
import domain.DomainUserSession
import home.lastsession.LastSession
import home.lastsession.PumpSide
import localization.ReactiveLocalizationManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Locale

class ObserveLastSessionUseCase(
    private val sessionsRepository: SessionsRepository,
    private val dispatcher: CoroutineDispatcher,
    private val localizationManager: ReactiveLocalizationManager,
    private val relativeDateTimeFormatter: RelativeTimeFormatter,
    private val contextedDateTimeFormatter: TimeFormatter,
    private val pumpPreferences: PumpPreferences,
) : () -> Flow<LastSession?> {

    override fun invoke() = localizationManager.localizationFlow().flowOn(dispatcher).flatMapLatest { localization ->
        val locale = Locale(localization.language().code, Locale.getDefault().country)

        // Each repository emission replaces the previous build, and a null session yields
        // flowOf(null), so the collector sees null.
        sessionsRepository.observeLastUserSession()
            .flowOn(dispatcher)
            .flatMapLatest { session ->
                session?.let {
                    buildLastSession(session, locale)
                } ?: flowOf(null)
            }
    }

    /**
     * PUMA sessions take their side from the durations, while LIMA or unknown ones take it from
     * the volumes; buildLastSession applies the returned lambda to the result of
     * resolveSolvaVoFromCounts.
     */
    private fun DomainUserSession.createSolvaVoSideMapper(): (SolvaVo?) -> PumpSide? = { solvaVo ->
        when (solvaVo) {
            SolvaVo.PUMA -> resolveSideFromFlow()
            SolvaVo.LIMA, null -> resolveSideFromVolume()
        }
    }

    /**
     * Only positive values count, so when both sides are 0 or below the side is null.
     */
    private fun DomainUserSession.resolveSideFromFlow(): PumpSide? = when {
        durationLeft > 0 && durationRight > 0 -> PumpSide.BOTH
        durationLeft > 0 -> PumpSide.LEFT
        durationRight > 0 -> PumpSide.RIGHT
        else -> null
    }

    private fun DomainUserSession.resolveSideFromVolume(): PumpSide? = when {
        totalVolumeLeftInMl > 0 && totalVolumeRightInMl > 0 -> PumpSide.BOTH
        totalVolumeLeftInMl > 0 -> PumpSide.LEFT
        totalVolumeRightInMl > 0 -> PumpSide.RIGHT
        else -> null
    }

    /**
     * For example, 3 LIMA ids and 1 PUMA id give LIMA, while equal counts, including both lists
     * empty, give null.
     */
    private fun DomainUserSession.resolveSolvaVoFromCounts(): SolvaVo? = when {
        limaPumpSessionIds.size > pumaPumpSessionIds.size -> SolvaVo.LIMA
        limaPumpSessionIds.size < pumaPumpSessionIds.size -> SolvaVo.PUMA
        else -> null
    }

    private fun buildLastSession(
        domainSession:
        DomainUserSession, locale:
        Locale
    ): Flow<LastSession> {
        // The conversion uses the device's current zone, so the same seconds can show a different
        // time after a zone change.
        val localTime = toLocalDateTime(domainSession.startedAtInSeconds)

        val formattedTime = contextedDateTimeFormatter.formatTime(locale, localTime)

        // Only the date follows the formatter's flow; the time string is computed once per
        // session, while the pump preferences are read again on every date emission.
        return relativeDateTimeFormatter.formatFlow(localTime, locale).map { formattedDate ->
            val solvaVo = domainSession.resolveSolvaVoFromCounts()
            val pumpSide = domainSession.createSolvaVoSideMapper()(domainSession.resolveSolvaVoFromCounts())
            val lastConnectedDevice = pumpPreferences.getLastConnectedDevice()
            val solvaVo2 = lastConnectedDevice?.let { pumpPreferences.getProductType(pumpInfo = it) }

            LastSession(
                solvaVo = solvaVo,
                pumpSide = pumpSide,
                date = formattedDate,
                time = formattedTime,
                productType = solvaVo2
            )
        }
    }

    private fun toLocalDateTime(epochSeconds: Long): LocalDateTime {
        return Instant.ofEpochSecond(epochSeconds)
            .atZone(ZoneId.systemDefault())
            .toLocalDateTime()
    }
}
