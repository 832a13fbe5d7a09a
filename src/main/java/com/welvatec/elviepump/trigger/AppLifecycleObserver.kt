/*
 * Starts sync work and sets the analytics user as the lifecycle owner moves through its states. On
 * create it identifies the user; on start it schedules pump error sync and starts local session
 * observation, which stop ends; on resume, only for a logged-in user, it schedules the cloud
 * session download and starts the connection service.
 */
package com.welvatec.elviepump.trigger

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.tracking.AnalyticsTracker
import app.connection.usecase.ConnectionServiceStarter
import app.network.SessionSyncTrigger
import app.settings.PumpPreferences
import com.welvatec.elviepump.remote.service.ApiPumpService
import app.upload.worker.Scheduler
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.sync.SyncScheduler
import settings.providers.PreferenceBooleanProvider

class AppLifecycleObserver(
    private val pumpErrorSync: SyncScheduler,
    private val localSessionsObservationTrigger: SessionSyncTrigger,
    private val preferences: PumpPreferences,
    private val apiPumpService: ApiPumpService,
    private val isUserLoggedIn: PreferenceBooleanProvider,
    private val cloudSessionDownloadSync: Scheduler,
    private val startBackgroundSync: ConnectionServiceStarter,
    private val globalScope: CoroutineScope,
    private val ioDispatcher: CoroutineDispatcher,
    private val analytics: AnalyticsTracker,
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        identifyUserInAnalytics()
    }

    /**
     * The login check runs on every resume, so the download is scheduled again each time the owner
     * resumes.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (isUserLoggedIn()) {
            cloudSessionDownloadSync.schedule()
            startBackgroundSync.startConnectionService()
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        pumpErrorSync.schedule()
        localSessionsObservationTrigger.start()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        localSessionsObservationTrigger.stop()
    }

    /**
     * Runs only with a refresh token: a stored user id goes straight to analytics, otherwise the
     * id is fetched in globalScope, saved and then sent, and a failure is just logged at debug
     * level.
     */
    private fun identifyUserInAnalytics() {
        if (preferences.hasRefreshToken()) {
            preferences.getUserId()?.also {
                analytics.setUserId(it)
            } ?: run {
                globalScope.launch {
                    getUID()
                        .onSuccess {
                            preferences.setUserId(it)
                            analytics.setUserId(it)
                        }
                        .onFailure { Timber.d(it, "Getting UID") }
                }
            }
        }
    }

    /**
     * Any network error or missing value (no data, an empty list, a null id) throws inside
     * runCatching and comes back as a failure; the first profile's id is the one used.
     */
    private suspend fun getUID() =
        kotlin.runCatching {
            withContext(ioDispatcher) {
                apiPumpService.getUserProfileSingle().await()
            }.data!!.firstOrNull()!!.id!!
        }
}
