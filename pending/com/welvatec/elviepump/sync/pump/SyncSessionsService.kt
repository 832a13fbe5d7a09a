/*
 * Hosts SyncSessionInteractor in a started service that also acts as its SyncSessionsController,
 * so the interactor can stop the service and wait for a single start signal. onCreate injects,
 * attaches, binds the result source and starts the interactor in that order, and onDestroy stops
 * it. The first intent carrying the start extra completes the result with true.
 */
package com.welvatec.elviepump.sync.pump

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.constants.syncServiceStartAction
import com.welvatec.elviepump.di.module.SyncSessionsModule
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import javax.inject.Inject

class SyncSessionsService : Service(), SyncSessionsController {

    @Inject
    lateinit var syncSessionInteractor: SyncSessionInteractor

    // Created but never read
    private val startRelay: PublishRelay<Boolean> = PublishRelay.create()

    /**
     * A SingleSubject succeeds only once, so every onSuccess after the first is ignored and
     * subscribers see true at most once per service instance.
     */
    private val sessionResult: SingleSubject<Boolean> = SingleSubject.create()

    private fun injectDependencies() {
        PumpApplication.injector()
            .plus(SyncSessionsModule(this))
            .inject(this)
    }

    override fun stop() {
        stopSelf()
    }

    override fun observeResult(): Single<Boolean> = sessionResult

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        injectDependencies()

        // The interactor is attached and bound before start, so the controller and result source
        // are already in place when it begins.
        syncSessionInteractor.attach(this)
        syncSessionInteractor.bindResult(this)
        syncSessionInteractor.start()
    }

    override fun onDestroy() {
        syncSessionInteractor.stop()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (intent.hasExtra(syncServiceStartAction)) {
            sessionResult.onSuccess(true)
        }

        return START_NOT_STICKY
    }
}
