/*
 * Runs SessionsUploadInteractor for exactly the service's lifetime: onCreate injects dependencies
 * and then starts the interactor, and onDestroy stops it before the service goes away. onBind
 * returns null, so clients can start this service but cannot bind to it.
 */
package com.welvatec.elviepump.sync.api.upload

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.welvatec.elviepump.PumpApplication
import com.welvatec.elviepump.di.module.SessionsUploadModule
import javax.inject.Inject

class SessionsUploadService : Service() {

    @Inject
    lateinit var sessionsUploadInteractor: SessionsUploadInteractor

    private fun injectDependencies() {
        PumpApplication.injector()
            .plus(SessionsUploadModule(this))
            .inject(this)
    }

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        injectDependencies()

        sessionsUploadInteractor.start()
    }

    override fun onDestroy() {
        sessionsUploadInteractor.stop()
        super.onDestroy()
    }
}
