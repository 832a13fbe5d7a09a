/*
 * A started service with no binder that injects its dependencies, hands itself to
 * SessionsDownloadInteractor as a DownloadResultsSource, and turns start intents carrying the
 * enqueue extra into signals on a relay. The interactor is attached in onCreate and detached in
 * onDestroy, so it can only receive signals while the service is alive.
 */
package com.welvatec.elviepump.sync.api.download

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.constants.syncServiceEnqueueAction
import com.welvatec.elviepump.di.module.SessionsDownloadModule
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import javax.inject.Inject

class SessionsDownloadService : Service(), DownloadResultsSource {

    @Inject
    lateinit var interactor: SessionsDownloadInteractor

    /**
     * PublishRelay keeps no value, so a signal sent before the interactor subscribes is lost.
     */
    private val downloadResults: PublishRelay<Any> = PublishRelay.create()

    private fun injectDependencies() {
        PumpApplication.injector()
            .plus(SessionsDownloadModule(this))
            .inject(this)
    }

    override fun observeResults(): Observable<Any> = downloadResults

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // Injection must come before attach because interactor is lateinit and would throw if read
        // first.
        injectDependencies()
        interactor.attach(this)
    }

    override fun onDestroy() {
        interactor.detach()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (intent.hasExtra(syncServiceEnqueueAction)) {
            downloadResults.accept(true)
        } else {
            // Intents without the enqueue extra emit nothing on the relay, and START_NOT_STICKY
            // keeps the system from recreating the service after it is killed.
            n.a.a.b("error download service action unknown")
        }

        return START_NOT_STICKY
    }
}
