/*
 * Turns a Boolean on/off switch into device syncing for Puma and Lima devices. Each call emits the
 * flag on a shared flow. The Puma pipeline syncs while the flag is true. The Lima pipeline also
 * needs cloud sync not to be blocking. Both pipelines use flatMapLatest, so a changed input
 * cancels the running sync.
 */
package app.background.sync

import datetime.secondsToMillis
import device.sync.LimaDeviceSyncer
import device.sync.PumaDeviceSyncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import timber.log.Timber
import sync.state.CloudSyncState
import sync.state.CloudSyncStateFlow

class SyncAllSessionsUseCase(
    private val syncPumaSessions: PumaDeviceSyncer,
    private val syncLimaSessions: LimaDeviceSyncer,
    private val scope: CoroutineScope,
    cloudSyncState: CloudSyncStateFlow
) : (Boolean) -> Unit {

    /**
     * Has no replay, so a flag emitted while no collector is subscribed is dropped.
     */
    private val syncActiveFlow = MutableSharedFlow<Boolean>()

    init {
        observeTriggerForPuma()
        observeTriggerForLima(cloudSyncState)
    }

    @OptIn(FlowPreview::class)
    private fun observeTriggerForLima(cloudSyncState: CloudSyncStateFlow) {
        // mapLatest cancels a pending ENQUEUED delay when a newer state arrives. So ENQUEUED
        // followed by BUSY within 30 seconds yields only true.
        val syncBLocked = cloudSyncState.mapLatest {
            when (it) {
                CloudSyncState.IDLE -> false
                CloudSyncState.ENQUEUED -> {
                    // an enqueued cloud sync counts as not blocking once syncTimeout has passed
                    delay(syncTimeout)
                    false
                }
                CloudSyncState.BUSY -> true
            }
        }
        // combine waits until both flows have emitted once, so Lima never syncs before
        // cloudSyncState reports a state.
        syncActiveFlow.combine(syncBLocked, ::Pair)
            .distinctUntilChanged()
            .flatMapLatest { (active, blocked) ->
                if (active && blocked.not()) {
                    Timber.tag("DT_DEVICE_SYNC")
                        .d("Lima sync process active, observing pumps")
                    syncLima()
                } else {
                    Timber.tag("DT_DEVICE_SYNC")
                        .d("Lima sync process inactive")
                    flowOf(Unit)
                }
            }
            .launchIn(scope)
    }

    @ExperimentalCoroutinesApi
    private fun observeTriggerForPuma() {
        syncActiveFlow
            .distinctUntilChanged()
            .flatMapLatest { active ->
                if (active) {
                    Timber.tag("DT_DEVICE_SYNC")
                        .d("Puma sync process active, observing pumps")
                    syncPuma()
                } else {
                    Timber.tag("DT_DEVICE_SYNC")
                        .d("Puma sync process inactive")
                    flowOf(Unit)
                }
            }.launchIn(scope)
    }

    private fun syncLima() =
        syncLimaSessions()
            .asFlow()
            .catch {
                Timber.e(it)
                // Catching here keeps a sync error from reaching launchIn, which would end the
                // whole trigger pipeline.
                emit(Unit)
            }

    private fun syncPuma() =
        syncPumaSessions()
            .asFlow()
            .catch {
                Timber.e(it)
                emit(Unit)
            }

    /**
     * The call is launched in the scope because emit suspends.
     */
    override fun invoke(active: Boolean) {
        scope.launch {
            syncActiveFlow.emit(active)
        }
    }

    companion object {
        /**
         * The 30-second grace period for ENQUEUED, converted to milliseconds for delay.
         */
        private val syncTimeout = secondsToMillis(30)
    }
}
