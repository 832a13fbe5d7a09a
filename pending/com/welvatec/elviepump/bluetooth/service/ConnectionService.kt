/*
 * Turns start intents into three connection request streams for an injected ConnectionInteractor.
 * onCreate injects the interactor and attaches the service as its source, and onDestroy detaches
 * it before the base teardown. Each onStartCommand feeds one PublishRelay, chosen by which extra
 * the intent carries, and the interactor observes the relays through the three request methods.
 * Binding returns null, so the service is driven only by start intents.
 */
package com.welvatec.elviepump.bluetooth.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.jakewharton.rxrelay2.PublishRelay

import com.welvatec.elviepump.PumpApplication

import io.reactivex.Observable

import javax.inject.Inject

import pump.PumpInfo

import timber.log.Timber

import connection.ConnectionInteractor
import connection.ConnectionSource

class ConnectionService : Service(), ConnectionSource {

    @Inject
    lateinit var connectionInteractor: ConnectionInteractor

    /**
     * A PublishRelay never terminates and holds no last value, so a request accepted before the
     * interactor subscribes is lost.
     */
    private val pumpInfoSubject: PublishRelay<PumpInfo> = PublishRelay.create()

    private val manualConnectSubject: PublishRelay<Unit> = PublishRelay.create()

    private val autoConnectSubject: PublishRelay<Long> = PublishRelay.create()

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    private fun injectDependencies() {
        PumpApplication
                .appComponent()
                .connectionComponent()
                .inject(this)
    }

    override fun manualConnectRequests(): Observable<Unit> {
        return manualConnectSubject
    }

    override fun autoConnectRequests(): Observable<Long> {
        return autoConnectSubject
    }

    override fun macConnectRequests(): Observable<PumpInfo> {
        return pumpInfoSubject
    }

    override fun onCreate() {
        super.onCreate()

        injectDependencies()
        connectionInteractor.attach(this)
    }

    override fun onDestroy() {
        connectionInteractor.detach()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        when {
            // Branches are checked in order: AUTO_CONNECT wins over MANUAL_CONNECT, which wins
            // over CONNECT_USING_MAC.
            intent.hasExtra("AUTO_CONNECT") -> {
                // The 0L default is returned only if the value is not a Long, because the key is
                // already known to be present here.
                val connectRequestCode = intent.getLongExtra("AUTO_CONNECT", 0L)
                autoConnectSubject.accept(connectRequestCode)
            }
            intent.hasExtra("MANUAL_CONNECT") -> manualConnectSubject.accept(Unit)
            // RxRelay rejects null values, so this extra must hold a PumpInfo parcel.
            intent.hasExtra("CONNECT_USING_MAC") -> pumpInfoSubject.accept(
                    intent.getParcelableExtra(
                            "CONNECT_USING_MAC"
                    )
            )
            else -> Timber.d("error service action unknown")
        }
        // After the service is killed it is not restarted, so any request not yet delivered is
        // dropped.
        return Service.START_NOT_STICKY
    }


}
