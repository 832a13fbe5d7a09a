/*
 * Turns user triggers and pump side changes into Reset, Success and Failure actions for the
 * breast-side sink. start subscribes to both streams into one CompositeDisposable. stop clears and
 * disposes it, and RxJava disposes anything later added to a disposed CompositeDisposable, so a
 * stopped controller cannot be started again. The user path reports results only when one pump is
 * connected, and the automatic path only when two are connected.
 */
package app.prinerel

import app.result.Success
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import timber.log.Timber

class ValnoRoController(
    serviceStateFactory: ValnoRoStateProvider,
    private val valnoRoCoordinator: ValnoRoCoordinator
) {
    private val stateFactory = serviceStateFactory
    private val disposables = CompositeDisposable()
    fun start(valnoRoContract: ValnoRoTriggerSource) {
        subscribeToContract(valnoRoContract)
        subscribeToPumpStatus()
    }

    fun stop() {
        disposables.clear()
        disposables.dispose()
    }

    private fun subscribeToContract(contract: ValnoRoTriggerSource) {
        // Each trigger first dispatches Reset, then asks the coordinator to switch a pump's side.
        // flatMapMaybe lets an empty result, as when both pumps are off, emit nothing. An error
        // ends this subscription, so after the Failure action no further triggers are observed.
        disposables.add(
            contract.observeTriggers()
                .flatMapSingle { requestCoordinatorUpdate() }
                .flatMapMaybe { valnoRoCoordinator.observeChangeStatus() }
                .subscribe({ status: ValnoRoChangeStatus ->
                    Timber.d("User trigger breast side changed!")
                    // With two pumps connected, subscribeToPumpStatus reports instead, so this
                    // path reports only for a single pump.
                    if (status.connectedPumps == 1) handleStatus(status)
                }, { e: Throwable ->
                    Timber
                        .e("Error during changing breast side " + e.stackTrace)
                    dispatchEvent(ValnoRoEvent.ValnoRoEventAction.Failure)
                })
        )
    }

    private fun subscribeToPumpStatus() {
        disposables.add(
            valnoRoCoordinator.observeValnoRoState()
                .subscribe({ status: ValnoRoChangeStatus ->
                    Timber.d("Pump status breast side changed!")
                    // This is the counterpart of the one-pump check in subscribeToContract, so
                    // each pump count is reported by exactly one path.
                    if (status.connectedPumps == 2) handleStatus(status)
                }, { e: Throwable ->
                    Timber.e(
                        "Error when changing breast side is triggering automatically " + e.stackTrace
                    )
                    dispatchEvent(ValnoRoEvent.ValnoRoEventAction.Failure)
                })
        )
    }

    private fun handleStatus(status: ValnoRoChangeStatus) {
        // Any Result that is not Success maps to Failure.
        if (status.response is Success) {
            dispatchEvent(ValnoRoEvent.ValnoRoEventAction.Success)
        } else {
            dispatchEvent(ValnoRoEvent.ValnoRoEventAction.Failure)
        }
    }

    private fun requestCoordinatorUpdate(): Single<Unit> {
        return buildUpdateSingle()
    }

    private fun buildUpdateSingle(): Single<Unit> {
        // fromCallable defers the Reset dispatch until subscription, so it runs once per trigger
        // inside flatMapSingle. The Unit it emits is discarded.
        return Single.fromCallable { performUpdate() }
    }

    private fun performUpdate() {
        dispatchEvent(ValnoRoEvent.ValnoRoEventAction.Reset)
    }

    private fun dispatchEvent(action: ValnoRoEvent) {
        // Every action goes to the sink that the provider returns for BREAST_SIDE.
        stateFactory.proxyFor(ValnoRoType.BREAST_SIDE).applyState(action)
    }
}
