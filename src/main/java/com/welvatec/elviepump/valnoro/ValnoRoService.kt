/*
 * Android service with no binding that feeds a trigger stream to its controller. onCreate injects
 * the controller through the application's mapper and starts it with this service as the source. A
 * start command carrying PUMP_SWITCH_BREAST_SIDE emits an event, and onDestroy stops the
 * controller.
 */
package com.welvatec.elviepump.valnoro

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.prinerel.ValnoRoController
import app.prinerel.ValnoRoTriggerSource
import app.sidemenu.mapper.MapperFactory
import io.reactivex.Observable
import com.jakewharton.rxrelay2.PublishRelay

class ValnoRoService : Service(), ValnoRoTriggerSource {

    /**
     * A PublishRelay never terminates and delivers only to current subscribers, so any trigger
     * emitted before the controller subscribes is lost.
     */
    private val switchSubject: PublishRelay<Any> = PublishRelay.create()

    lateinit var interactor: ValnoRoController

    /**
     * Throws ClassCastException if the application context does not implement MapperFactory.
     */
    private fun injectDependencies() {
        (applicationContext as MapperFactory).getMapper().map(this)
    }

    override fun observeTriggers(): Observable<Any> {
        return switchSubject
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onCreate() {
        super.onCreate()
        injectDependencies()

        /**
         * Bind to the interactor's lifecycle.
         */
        interactor.start(this)
    }

    override fun onDestroy() {
        interactor.stop()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        if (intent.hasExtra("PUMP_SWITCH_BREAST_SIDE")) {
            switchSubject.accept(true)
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY
    }
}
