/*
 * Turns start intents into two event streams for an injected update-configuration interactor.
 * onCreate builds an injection component with this service as the module argument, fills in the
 * interactor and then attaches the service as its source; onDestroy detaches it before the base
 * teardown. Each onStartCommand pushes a pump index or a parcelled UserConfiguration into a
 * subject that the interactor reads through pumpIndexes() or userConfigurations().
 */
package com.welvatec.elviepump.bluetooth.configuration

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.welvatec.elviepump.PumpApplication

import io.reactivex.Observable

import javax.inject.Inject

import configuration.UserConfiguration

import subject.EventSubject

import updateconfiguration.UpdateConfigurationSource
import updateconfiguration.UpdateConfigurationInteractor

import di.UpdateConfigurationModule

class UpdateConfigurationService : Service(), UpdateConfigurationSource {

    @Inject
    lateinit var interactor: UpdateConfigurationInteractor

    private val pumpIndexSubject: EventSubject<Int> = EventSubject.create()

    private val userConfigurationSubject: EventSubject<UserConfiguration> = EventSubject.create()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun injectDependencies() {
        PumpApplication
                .appComponent()
                .updateConfigurationComponent(UpdateConfigurationModule(this))
                .inject(this)
    }

    override fun userConfigurations(): Observable<UserConfiguration> {
        return userConfigurationSubject
    }

    override fun pumpIndexes(): Observable<Int> {
        return pumpIndexSubject
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must run before attach, because reading the lateinit interactor earlier throws
        // UninitializedPropertyAccessException.
        injectDependencies()
        interactor.attach(this)
    }

    override fun onDestroy() {
        interactor.detach()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        // Only the first matching branch runs, so an intent carrying both extras emits just the
        // pump index, and an intent with neither extra emits nothing.
        when {
            intent.hasExtra("PUMP_INDEX") ->
                pumpIndexSubject
                        .onNext(intent
                                .getIntExtra("PUMP_INDEX", -1))
            intent.hasExtra("local_user_configuration") ->
                userConfigurationSubject
                        .onNext(intent
                                .getParcelableExtra<UserConfiguration>("local_user_configuration")!!)
        }
        // The system will not recreate the service after killing it, so it is never restarted with
        // a null intent, which the non-null intent parameter would reject.
        return Service.START_NOT_STICKY
    }
}
