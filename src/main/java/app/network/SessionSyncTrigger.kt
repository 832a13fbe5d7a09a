/*
 * Keeps at most one subscription to the stream of unsynced local sessions and schedules an upload
 * each time it emits. start subscribes only while the user is logged in and no subscription
 * exists. stop disposes it only once the user reads as logged out, so calling stop while still
 * logged in leaves the subscription running.
 */
package app.network

import dranerel.SessionDraneRel
import app.schedulers.ConnectionStreams
import app.upload.worker.Scheduler
import timber.log.Timber
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import settings.providers.PreferenceBooleanProvider

class SessionSyncTrigger(
    private val observeNotSyncedLocalSessionsUseCase: SessionDraneRel,
    private val cloudSessionUploadSync: Scheduler,
    private val schedulersProvider: ConnectionStreams,
    private val isUserLoggedIn: PreferenceBooleanProvider) {

    private var subscription: Disposable? = null

    private fun shouldStartObserving(): Boolean = isUserLoggedIn() && hasNoSubscription()

    private fun shouldStopObserving(): Boolean = !isUserLoggedIn() && hasSubscription()

    private fun hasSubscription(): Boolean = subscription != null

    private fun hasNoSubscription(): Boolean = subscription == null

    fun start() {

        if (shouldStartObserving()) {

            // Observation runs on connectedStream and scheduling on readyStream; each emitted
            // value triggers one schedule call, whatever it contains.
            subscription = observeNotSyncedLocalSessionsUseCase()
                .subscribeOn(schedulersProvider.connectedStream)
                .observeOn(schedulersProvider.readyStream)
                .subscribeBy(

                    onError = {
                        Timber.e("Error while merging observation of not synced sessions: ${it}")
                    },

                    onNext = {
                        cloudSessionUploadSync.schedule()
                    }
                )
        }
    }

    fun stop() {

        if (shouldStopObserving()) {
            subscription?.dispose()
            // Nulling the field lets a later start subscribe again.
            subscription = null
        }
    }
}
