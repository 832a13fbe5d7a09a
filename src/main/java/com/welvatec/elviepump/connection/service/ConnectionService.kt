/*
 * Service that turns start intents into pump connection events and keeps its foreground
 * notification in step with the connection state. onStartCommand reads one intent extra and pushes
 * its value into one of four shared flows. events maps those flows to ConnectionEvent values,
 * which onCreate hands to bind along with the processor and onState. onState shows the
 * notification on Connected and leaves the foreground on Disconnected. WorkManager work info feeds
 * the cloud sync state holder, which the connection factory gets as a read-only flow, and
 * onDestroy cancels the single scope all coroutines share.
 */
package com.welvatec.elviepump.connection.service

import android.content.Intent
import androidx.lifecycle.LifecycleService
import androidx.work.WorkManager
import app.bluetooth.log.ConnectionProcessorContainer
import app.notification.ConnectionNotifier
import app.pump.connection2.ConnectionFactory
import app.pump.state2.ConnectionEvent
import app.pump.state2.ConnectionState
import com.welvatec.elviepump.data.domain.device.PumpInfo
import com.welvatec.elviepump.data.domain.device.SolvaVo
import com.welvatec.elviepump.mvi.core.common.bind
import firstsession.AlertsCoordinator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import pump.list.util.startForegroundSafely
import pump.list.util.stopForegroundSafely
import sync.state.CloudSyncStateFlow
import sync.state.CloudSyncStateMutableFlow
import sync.state.toCloudSyncState

class ConnectionService : LifecycleService() {

    lateinit var processorContainer: ConnectionProcessorContainer
    lateinit var connectionNotification: ConnectionNotifier
    lateinit var alertsCoordinator: AlertsCoordinator

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Main.immediate runs an
     * emit at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * These flows have no replay or buffer, so a request emitted while nothing collects is
     * dropped.
     */
    private val autoConnectRequests = MutableSharedFlow<Long>()
    private val disconnectRequests = MutableSharedFlow<Unit>()
    private val macConnectRequests = MutableSharedFlow<PumpInfo>()
    private val syncRequests = MutableSharedFlow<Boolean>()
    private val stateHolder = CloudSyncStateMutableFlow()

    private fun events() = listOf(
        autoConnectRequests.map { ConnectionEvent.DeviceCount(it.toInt()) },
        disconnectRequests.map { ConnectionEvent.ManualConnect },
        macConnectRequests.map { ConnectionEvent.MacConnect(it) },
        syncRequests.map { ConnectionEvent.SyncActive(it) },
    )

    private fun injectDependencies() {
        (application as ConnectionFactory)
            .create(scope, CloudSyncStateFlow(stateHolder))
            .connect(this)
    }

    private fun observeSessionDownloads() {
        WorkManager.getInstance(applicationContext)
            .getWorkInfosByTagLiveData("cloud_session_download_worker_tag")
            .observe(this) {
                // Null or empty lists are skipped, and only the first work info's state is sent.
                if (!it.isNullOrEmpty()) {
                    stateHolder send it.first().state.toCloudSyncState()
                }
            }
    }

    private fun onState(state: ConnectionState) {
        when (state) {
            is ConnectionState.Connected -> startForeground(state.solvaVo)
            // This only leaves the foreground, and the service keeps running until a stop intent
            // calls stopSelf.
            ConnectionState.Disconnected -> stopForegroundSafely()
        }
    }

    // Emits the value on the service scope without suspending the caller.
    private infix fun <T> MutableSharedFlow<T>.send(value: T) {
        scope.launch { emit(value) }
    }

    private fun startForeground(type: SolvaVo) {
        // Notification id 1 is fixed, so each Connected state reposts the same notification.
        startForegroundSafely(1, connectionNotification.build2(this, type))
    }

    private fun stopForegroundService() {
        stopForegroundSafely()
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        // This runs first because the lateinit fields are read right after it, and reading one
        // that is unset throws.
        injectDependencies()
        alertsCoordinator.setConnected(true)
        observeSessionDownloads()
        bind(scope, processorContainer::processor, ::events, ::onState)
    }

    override fun onDestroy() {
        // The pump is marked disconnected before the scope is cancelled, which stops every
        // coroutine launched on it.
        alertsCoordinator.setConnected(false)
        scope.coroutineContext.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int,
    ): Int {
        super.onStartCommand(intent, flags, startId)
        when {
            intent == null -> Unit
            // Branches are checked in order, so a stop extra wins over any connect extra in the
            // same intent.
            intent.hasExtra("stop") -> stopForegroundService()
            intent.hasExtra("AUTO_CONNECT") ->
                autoConnectRequests send intent.getLongExtra("AUTO_CONNECT", 0)

            intent.hasExtra("MANUAL_CONNECT") -> disconnectRequests.send(Unit)
            intent.hasExtra("CONNECT_USING_MAC") ->
                intent.getParcelableExtra<PumpInfo>("CONNECT_USING_MAC")?.let {
                    macConnectRequests send it
                }

            // SYNC falls back to true if the extra holds a non-boolean value.
            intent.hasExtra("SYNC") -> syncRequests send intent.getBooleanExtra("SYNC", true)
        }
        return START_NOT_STICKY
    }

    companion object
}
