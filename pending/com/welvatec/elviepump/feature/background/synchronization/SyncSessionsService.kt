/*
 * Runs as a lifecycle-aware background service that feeds SyncSessionInteractor two streams. One
 * carries sync on/off requests taken from start intents; the other carries the state of the work
 * tagged cloud_session_download_worker_tag, as reported by WorkManager. Both streams hold a
 * starting value (true and RUNNING), so any subscriber gets a value at once.
 */
package com.welvatec.elviepump.feature.background.synchronization

import android.app.Service
import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welvatec.elviepump.feature.background.synchronization.di.BackgroundSynchronizationComponentProvider
import interactor.SyncSessionInteractor
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import workinfo.WorkInfoStateInternal
import workinfo.fromWorkInfoState

class SyncSessionsService : LifecycleService() {

    @Inject
    lateinit var syncSessionInteractor: SyncSessionInteractor

    /**
     * Starts at true, so a sync is requested until an intent says otherwise; BehaviorSubject
     * replays the latest value to each new subscriber.
     */
    private val syncRequests = BehaviorSubject.createDefault(true)
    /**
     * Assumed RUNNING until WorkManager reports the real state of the download work.
     */
    private val workerState = BehaviorSubject.createDefault(WorkInfoStateInternal.RUNNING)

    private fun observeDownloadWorkerState() {
        WorkManager.getInstance(applicationContext)
            .getWorkInfosByTagLiveData("cloud_session_download_worker_tag")
            .observe(this) { onWorkInfoChanged(it) }
    }

    /**
     * Only the first WorkInfo for the tag is used. A null or empty list leaves the last emitted
     * state in place.
     */
    private fun onWorkInfoChanged(variable: List<WorkInfo>?) {
        variable?.let {
            if (it.isNotEmpty()) {
                val first = it.first()
                val state = fromWorkInfoState(first.state)
                workerState.onNext(state)
            }
        }
    }

    private fun injectDependencies() {
        (applicationContext as BackgroundSynchronizationComponentProvider)
            .component().inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must come before the start call below, since the lateinit interactor throws if
        // read before it is set.
        injectDependencies()
        observeDownloadWorkerState()
        syncSessionInteractor.start(syncRequests, workerState)
    }

    override fun onDestroy() {
        syncSessionInteractor.stop()
        // Puts the request subject back to true after the interactor has stopped.
        syncRequests.onNext(true)
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        intent?.let {
            if (it.hasExtra("SYNC")) {
                // An intent without the extra changes nothing; a present extra is read with true
                // as the fallback.
                syncRequests.onNext(it.getBooleanExtra("SYNC", true))
            }
        }

        // If the system kills the process, the service is not restarted unless a new start intent
        // arrives.
        return Service.START_NOT_STICKY
    }

}
