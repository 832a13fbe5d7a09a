/*
 * The service builds its injection component with itself as the module argument, attaches to the
 * ValnoRoInteractor in onCreate and detaches in onDestroy. Start intents are its only input,
 * because binding returns null.
 */
package com.welvatec.elviepump.bluetooth.service.valnoro

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.jakewharton.rxrelay2.PublishRelay

import com.welvatec.elviepump.PumpApplication

import io.reactivex.Observable

import javax.inject.Inject

import timber.log.Timber

import di.ValnoRoModule

import valnoro.ValnoRoSource
import valnoro.ValnoRoInteractor

/**
 * Started-only service that forwards breast-side switch requests to ValnoRoInteractor.
 */
class ValnoRoService : Service(), ValnoRoSource {

    @Inject
    lateinit var interactor: ValnoRoInteractor

    /**
     * The relay is typed Any because the value carries no data: every emission is the constant
     * true, so subscribers react only to the event itself.
     */
    private val valnoRoSubject: PublishRelay<Any> = PublishRelay.create()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun injectDependencies() {
        PumpApplication
                .appComponent()
                .valnoRoComponent(ValnoRoModule(this))
                .inject(this)
    }

    override fun valnoRoSwitches(): Observable<Any> {
        return valnoRoSubject
    }

    override fun onCreate() {
        super.onCreate()
        injectDependencies()
        interactor.attach(this)
    }

    override fun onDestroy() {
        interactor.detach()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Only the presence of the extra is checked, and its value is ignored.
        if (intent.hasExtra("PUMP_SWITCH_BREAST_SIDE")) {
            valnoRoSubject
                    .accept(true)
        } else {
            Timber.d("error service action unknown")
        }
        return Service.START_NOT_STICKY
    }

}
