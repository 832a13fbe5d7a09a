/*
 * Emits a prompt to personalize the pump for one side, at most twice, while that side is pumping
 * on firmware newer than 7.20.1. Values from observeVolume pass a chain of filters that check the
 * value threshold, the firmware label, the pump state and saved counters. Each emitted alert
 * raises the stored show count and records the unsynced session count at that moment. The second
 * prompt relies on this record, since it needs ten more unsynced sessions than were counted at the
 * first prompt. Calling reset() throws.
 */
package alert

import app.pump.model.PumpStatus
import app.pump2.PumpApi
import app.sessions.SessionsRepository
import app.settings.PumpPreferences
import com.welvatec.elviepump.libraries.bluetooth.core.models.PumpState
import domain.Alert
import app.firmware8.FirmwareVersionParser
import firstsession.AlertPresenter
import io.reactivex.Observable

class PersonalizeAlert(
    private val bluetoothManager: PumpApi,
    private val pumpPreferences: PumpPreferences,
    private val side: Int,
    private val sessionsRepository: SessionsRepository
) : AlertPresenter {
    override fun observe(): Observable<Alert> {
        // distinctUntilChanged drops repeated identical values, and only values above 179 go on to
        // the state checks below, which read current stream values on each emission.
        return bluetoothManager.observeVolume(side)
                .distinctUntilChanged()
                .filter { currentSessionDuration -> currentSessionDuration > 179 }
                .filter { isFirmwareNewer() }
                .filter { isPumping() }
                .filter { shouldAlertPrimary() || shouldAlertSecondary() }
                .map { createPersonalizeAlert() }
                .doOnNext {
                    // The show count moves 0 to 1 to 2, and once it reaches 2 neither
                    // shouldAlertPrimary nor shouldAlertSecondary can pass again.
                    pumpPreferences.setPersonalizeAlertCounts(
                            showCount = pumpPreferences.getPersonalizeAlertShowCount() + 1,
                            sessionsCount = sessionsRepository.getUnsyncedSessionCount())
                }
    }

    override fun reset() {
        throw UnsupportedOperationException("Connection lost alert can't reset show state")
    }

    private fun isFirmwareNewer(): Boolean {
        // A missing label counts as not newer, so no alert is shown.
        val currentLabel = bluetoothManager.observeLabel(side).value ?: return false

        return FirmwareVersionParser().parseVersion(currentLabel)
            .compareTo(FirmwareVersionParser().parseVersion("7.20.1")) > 0
    }

    private fun isPumping(): Boolean {
        val pumpStatus = bluetoothManager.observeConnection(side).value
        return pumpStatus?.pumpState === PumpState.PUMPING_STATE
    }

    private fun shouldAlertPrimary(): Boolean =
        pumpPreferences.getPersonalizeAlertShowCount() == 0 && isSessionStarted()

    /**
     * With 6 unsynced sessions recorded at the first prompt, the second needs more than 16, and it
     * is skipped entirely if the pump is already personalized.
     */
    private fun shouldAlertSecondary(): Boolean =
        pumpPreferences.getPersonalizeAlertShowCount() == 1 && isSessionLongerThanLimit() && !pumpPreferences.isPersonalizedPump()

    private fun createPersonalizeAlert(): Alert =
        Alert.PersonalizePumpAlert(PERSONALIZE_ALERT)

    private fun isSessionLongerThanLimit() =
        sessionsRepository.getUnsyncedSessionCount() > pumpPreferences.getPersonalizeAlertSessionsCount() + GAP

    /**
     * A first prompt needs at least 6 unsynced sessions.
     */
    private fun isSessionStarted() = sessionsRepository.getUnsyncedSessionCount() > 5

    private companion object {
        const val PERSONALIZE_ALERT = "PERSONALIZE"
        const val GAP = 10
    }
}
