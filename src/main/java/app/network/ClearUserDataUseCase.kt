/*
 * Wipes the signed-in user's local state as a suspending function that reports success. invoke
 * runs cleanup on the secondary dispatcher, which in sequence resets both token preferences, stops
 * session sync, clears a pump preference, disconnects devices, stops the session timer, empties
 * the database on the primary dispatcher and reapplies the device's default locale. Any throwable
 * from a step is logged and turns the result into false, and the steps after it do not run.
 */
package app.network

import app.injection.domain.DeviceSyncAction
import app.meltavel.PreferenceSource
import cydetia.SessionTimer
import app.schedulers.StateStreams
import app.settings.PumpPreferences
import app.upload.worker.Scheduler
import com.welvatec.elviepump.storage.db.PumpDatabase
import timber.log.Timber

import java.util.Locale
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import localization.LocalizationManager

class ClearUserDataUseCase(
    private val pumpDatabase: PumpDatabase,
    private val disconnectDevices: DeviceSyncAction,
    private val accessTokenPreferences: PreferenceSource,
    private val refreshTokenPreferences: PreferenceSource,
    private val pumpPreferences: PumpPreferences,
    private val timerInteractor: SessionTimer,
    private val localizationManager: LocalizationManager,
    private val localSessionsObservationTrigger: SessionSyncTrigger,
    private val cloudSessionDownloadSync: Scheduler,
    private val cloudSessionUploadSync: Scheduler,
    private val dispatchers: StateStreams
) : suspend () -> Boolean {

    private fun clearPumpPreferences() {
        pumpPreferences.setFirstSessionAlertShow(false)
    }

    private suspend fun cleanup() {
        withContext(dispatchers.secondaryStream) {
            // Sync is stopped once the credentials are reset: the upload trigger stops only while
            // the user no longer reads as logged in.
            clearUserCredentials()
            stopSync()
            clearPumpPreferences()
            disconnectDevices()
            resetTimer()
            clearDatabase()
            applyLocale()
        }
    }

    private suspend fun clearDatabase() {
        withContext(dispatchers.primaryStream) {
            pumpDatabase.clearAllTables()
        }
    }

    private suspend fun clearUserCredentials() {
        // Each reset is awaited, so a failure throws here and aborts the cleanup before sync is
        // stopped.
        refreshTokenPreferences.reset(Boolean::class).await()
        accessTokenPreferences.reset(Boolean::class).await()
    }

    /**
     * Read fresh on each access, giving for example "en_US" for Locale("en", "US"), so the current
     * system default is what gets applied.
     */
    private val localeTag: String get() = Locale.getDefault().toString()

    private suspend fun applyLocale() {
        localizationManager.changeLanguage(localeTag).await()
    }

    private fun stopSync() {
        localSessionsObservationTrigger.stop()
        cloudSessionDownloadSync.cancel()
        cloudSessionUploadSync.cancel()
    }

    private suspend fun resetTimer() {
        timerInteractor.stop().await()
    }

    override suspend fun invoke(): Boolean {

        return try {

            cleanup()

            true
        } catch (throwable: Throwable) {
            Timber.e(throwable)
            // A false result tells LogoutCoordinator not to run its navigation step.
            false
        }
    }
}
